// Stand-in for Minecraft's container screens (not the real game): drawing is recorded, not rendered.
package net.minecraft.client.gui.screens.inventory

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.components.Button
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu

abstract class AbstractContainerScreen<T : AbstractContainerMenu>(val menu: T, playerInventory: Inventory, val title: Component) {
    protected val imageWidth = 176
    protected val imageHeight = 166
    protected var leftPos = 0
    protected var topPos = 0
    protected var titleLabelX = 8
    protected val font = Font()
    var minecraft: Minecraft? = null
    val renderables = mutableListOf<Button>()

    fun init(minecraft: Minecraft) {
        this.minecraft = minecraft
        leftPos = (minecraft.windowWidth - imageWidth) / 2
        topPos = (minecraft.windowHeight - imageHeight) / 2
        renderables.clear()
        init()
    }

    protected open fun init() {}
    protected fun addRenderableWidget(button: Button) = button.also { renderables += it }
    protected open fun extractBackground(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {}

    /** Draws the background, the title and each button's label. */
    open fun extractRenderState(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        extractBackground(graphics, mouseX, mouseY, partialTick)
        // Only the title is drawn here; Minecraft's container screen also draws the player
        // inventory label and the items in its slots.
        graphics.text(font, title, leftPos + titleLabelX, topPos + 6, 0x404040, false)
        renderables.forEach { graphics.text(font, it.message, it.x, it.y, 0xFFFFFF, true) }
    }
}
