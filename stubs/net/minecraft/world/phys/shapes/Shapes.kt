// Stand-in for Minecraft's block shapes (not the real game): one box each.
package net.minecraft.world.phys.shapes

data class VoxelShape(val minX: Double, val minY: Double, val minZ: Double, val maxX: Double, val maxY: Double, val maxZ: Double)

interface CollisionContext

object Shapes {
    fun box(minX: Double, minY: Double, minZ: Double, maxX: Double, maxY: Double, maxZ: Double) = VoxelShape(minX, minY, minZ, maxX, maxY, maxZ)
    fun block() = box(0.0, 0.0, 0.0, 1.0, 1.0, 1.0)
}
