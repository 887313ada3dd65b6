// Stand-in for Minecraft's block entities (not the real game).
package net.minecraft.world.level.block.entity

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput

class BlockEntityType<T : BlockEntity>(val factory: (BlockPos, BlockState) -> T, val validBlocks: Set<Block>)

open class BlockEntity(val type: BlockEntityType<*>, val blockPos: BlockPos, val blockState: BlockState) {
    var level: Level? = null

    /** In the game this marks the chunk for saving; the stand-in saves only when asked. */
    fun setChanged() {}
    protected open fun saveAdditional(output: ValueOutput) {}
    protected open fun loadAdditional(input: ValueInput) {}

    fun saveWithoutMetadata() = ValueOutput().also { saveAdditional(it) }
    fun loadWithComponents(input: ValueInput) = loadAdditional(input)
}
