// Stand-in for Blaze3D's PoseStack (not the real renderer): a stack of translations.
package com.mojang.blaze3d.vertex

class PoseStack {
    private val stack = ArrayDeque(listOf(doubleArrayOf(0.0, 0.0, 0.0)))
    val translation: DoubleArray get() = stack.last()

    fun pushPose() = stack.addLast(translation.copyOf())
    fun popPose() { stack.removeLast() }

    fun translate(x: Double, y: Double, z: Double) {
        translation[0] += x; translation[1] += y; translation[2] += z
    }
}
