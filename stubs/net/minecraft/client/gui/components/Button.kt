// Stand-in for Minecraft's buttons and tooltips (not the real game).
package net.minecraft.client.gui.components

import net.minecraft.network.chat.Component

class Tooltip private constructor(val message: Component) {
    companion object {
        fun create(message: Component) = Tooltip(message)
    }
}

class Button private constructor(val message: Component, private val onPress: (Button) -> Unit, val tooltip: Tooltip?, val x: Int, val y: Int) {
    /** A click on the button. */
    fun onPress() = onPress(this)

    class Builder(private val message: Component, private val onPress: (Button) -> Unit) {
        private var tooltip: Tooltip? = null
        private var x = 0
        private var y = 0

        fun tooltip(tooltip: Tooltip) = apply { this.tooltip = tooltip }
        // Width and height are dropped in this stub; Minecraft's builder keeps them as the
        // button's size.
        fun bounds(x: Int, y: Int, width: Int, height: Int) = apply { this.x = x; this.y = y }
        fun build() = Button(message, onPress, tooltip, x, y)
    }

    companion object {
        fun builder(message: Component, onPress: (Button) -> Unit) = Builder(message, onPress)
    }
}
