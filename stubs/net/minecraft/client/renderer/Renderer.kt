// Stand-in for Minecraft's render pipelines and submit collector (not the real renderer): beams are recorded.
package net.minecraft.client.renderer

object RenderPipelines {
    const val GUI_TEXTURED = "minecraft:pipeline/gui_textured"
}

class SubmitNodeCollector {
    /** A beam submitted at [x], [y], [z] (the pose's translation), from [yOffset] up [height] blocks. */
    data class Beam(val x: Double, val y: Double, val z: Double, val yOffset: Int, val height: Int, val color: Int)

    val beams = mutableListOf<Beam>()
}
