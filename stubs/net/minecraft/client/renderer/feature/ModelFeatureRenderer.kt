// Stand-in for Minecraft's model feature renderer (not the real renderer).
package net.minecraft.client.renderer.feature

class ModelFeatureRenderer {
    class CrumblingOverlay(val progress: Int)
}
