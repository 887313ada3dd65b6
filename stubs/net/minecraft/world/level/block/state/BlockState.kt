// Stand-in for Minecraft's block states and block properties (not the real game).
package net.minecraft.world.level.block.state

import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.SoundType
import net.minecraft.world.phys.BlockHitResult

class BlockBehaviour {
    class Properties private constructor() {
        var strength = 0f
        var requiresCorrectTool = false
        var soundType = SoundType.STONE
        var id: ResourceKey<Block>? = null

        fun strength(value: Float) = apply { strength = value }
        fun requiresCorrectToolForDrops() = apply { requiresCorrectTool = true }
        fun sound(type: SoundType) = apply { soundType = type }
        fun setId(key: ResourceKey<Block>) = apply { id = key }

        companion object {
            fun of() = Properties()
        }
    }
}

class BlockState(val block: Block) {
    fun getMenuProvider(level: Level, pos: BlockPos) = level.getBlockEntity(pos) as? MenuProvider

    /** A player using the block with an empty hand. */
    fun useWithoutItem(level: Level, player: Player, hit: BlockHitResult) = block.useWithoutItem(this, level, hit.blockPos, player, hit)
}
