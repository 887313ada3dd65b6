// Stand-in for Minecraft's vectors and hit results (not the real game).
package net.minecraft.world.phys

import net.minecraft.core.BlockPos

data class Vec3(val x: Double, val y: Double, val z: Double)

class BlockHitResult(val blockPos: BlockPos)
