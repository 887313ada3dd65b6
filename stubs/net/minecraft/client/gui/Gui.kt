// Stand-in for Minecraft's GUI drawing (not the real renderer): it records what a screen draws.
package net.minecraft.client.gui

import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier

class Font {
    /** Every glyph is 6 pixels wide here. */
    fun width(text: Component) = text.string.length * 6
}

class GuiGraphicsExtractor {
    /** Each text drawn, as it reads. */
    val texts = mutableListOf<String>()
    /** Each texture blitted. */
    val blits = mutableListOf<Identifier>()

    fun text(font: Font, text: Component, x: Int, y: Int, color: Int, shadow: Boolean) { texts += text.string }

    fun blit(pipeline: String, texture: Identifier, x: Int, y: Int, u: Float, v: Float, width: Int, height: Int, textureWidth: Int, textureHeight: Int) {
        blits += texture
    }
}
