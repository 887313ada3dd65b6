// Stand-in for Minecraft's level (not the real game): block states and block entities by position.
package net.minecraft.world.level

import net.minecraft.core.BlockPos
import net.minecraft.core.RegistryAccess
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.block.BaseEntityBlock
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState

interface BlockGetter {
    fun getBlockState(pos: BlockPos): BlockState
}

class Level(val isClientSide: Boolean = false) : BlockGetter {
    var gameTime = 0L
    val playerList = mutableListOf<Player>()
    private val states = HashMap<BlockPos, BlockState>()
    private val blockEntities = HashMap<BlockPos, BlockEntity>()

    fun players(): List<Player> = playerList
    fun registryAccess() = RegistryAccess.INSTANCE
    override fun getBlockState(pos: BlockPos) = states[pos] ?: Blocks.AIR.defaultBlockState()
    fun getBlockEntity(pos: BlockPos) = blockEntities[pos]

    /** Places [state]; a block that makes a block entity gets a new one there. */
    fun setBlockAndUpdate(pos: BlockPos, state: BlockState) {
        states[pos] = state
        blockEntities.remove(pos)
        (state.block as? BaseEntityBlock)?.newBlockEntity(pos, state)?.let { it.level = this; blockEntities[pos] = it }
    }

    fun tick() {
        gameTime++
        playerList.forEach { it.tick() }
    }
}
