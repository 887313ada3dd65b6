// Stand-in for Minecraft's colour helper (not the real game).
package net.minecraft.util

object ARGB {
    fun opaque(rgb: Int) = rgb or 0xFF000000.toInt()
}
