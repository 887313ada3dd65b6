// Stand-in for Fabric API's block entity type builder (not the real host).
package net.fabricmc.fabric.api.`object`.builder.v1.block.entity

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

/**
 * Builds a BlockEntityType straight from the factory and blocks.
 */
class FabricBlockEntityTypeBuilder<T : BlockEntity> private constructor(
    private val factory: (BlockPos, BlockState) -> T,
    private val blocks: Set<Block>
) {
    fun build() = BlockEntityType(factory, blocks)

    companion object {
        fun <T : BlockEntity> create(factory: (BlockPos, BlockState) -> T, vararg blocks: Block) =
            FabricBlockEntityTypeBuilder(factory, blocks.toSet())
    }
}
