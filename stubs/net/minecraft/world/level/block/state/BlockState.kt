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
    /** Hardness, tool, sound and id matter to the game alone: the stand-in keeps none of them. */
    class Properties private constructor() {
        fun strength(value: Float) = this
        fun requiresCorrectToolForDrops() = this
        fun sound(type: SoundType) = this
        fun setId(key: ResourceKey<Block>) = this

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
