/*
 * Defines a three-quarter-height block with a block entity, whose menu opens on use only when a
 * pyramid of mineral blocks sits beneath it. The client returns SUCCESS without checking anything.
 * The server scans the structure on every use and opens the menu only if every position passes.
 * Nothing is cached, so removing a single pyramid block disables the table from the next click.
 */
package evdeza.modid.block

import com.mojang.serialization.MapCodec
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.BaseEntityBlock
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.RenderShape
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape
import evdeza.modid.block.entity.AugmentingTableBlockEntity

/**
 * A custom block that opens its menu on right-click, but only when the block sits on top
 * of a valid 5-layer pyramid made of iron, gold, diamond, or netherite blocks.
 *
 * Clicking without a valid structure returns [InteractionResult.CONSUME] and does nothing.
 */
class AugmentingTableBlock(properties: BlockBehaviour.Properties) : BaseEntityBlock(properties) {
    companion object {
        /**
         * simpleCodec builds the codec from the constructor that takes only Properties; codec()
         * returns it.
         */
        val CODEC: MapCodec<AugmentingTableBlock> = simpleCodec(::AugmentingTableBlock)

        /**
         * The box covers the full width and depth but is only 0.75 blocks tall.
         */
        val SHAPE: VoxelShape = Shapes.box(
            0.0,
            0.0,
            0.0,
            1.0,
            0.75,
            1.0
        )

        /**
         * Any mix of these four blocks is accepted, both within a layer and across layers.
         */
        private val VALID_PYRAMID_BLOCKS: Set<Block> = setOf(
            Blocks.IRON_BLOCK,
            Blocks.GOLD_BLOCK,
            Blocks.DIAMOND_BLOCK,
            Blocks.NETHERITE_BLOCK
        )

        /**
         * Checks whether the block at [tablePos] is at the top of a valid pyramid
         * of iron, gold, diamond, or netherite blocks.
         *
         * The structure requires 5 concentric horizontal layers below the table
         * (layer 1 = 3×3, layer 5 = 11×11), each containing only those blocks.
         */
        fun isValidStructure(level: Level, tablePos: BlockPos): Boolean {
            // Layer n lies n blocks below the table and spans tablePos ± n on x and z, giving
            // (2n+1)×(2n+1) blocks. That is 9, 25, 49, 81 and 121, so a complete pyramid takes 285
            // lookups.
            for (layer in 1..5) {
                val y = tablePos.y - layer
                for (x in (tablePos.x - layer)..(tablePos.x + layer)) {
                    for (z in (tablePos.z - layer)..(tablePos.z + layer)) {
                        val block = level.getBlockState(BlockPos(x, y, z)).block
                        // The scan stops at the first block that does not match, so a broken or
                        // missing pyramid usually costs far fewer lookups.
                        if (block !in VALID_PYRAMID_BLOCKS) return false
                    }
                }
            }
            return true
        }
    }

    override fun codec(): MapCodec<out BaseEntityBlock> = CODEC

    override fun getRenderShape(state: BlockState): RenderShape = RenderShape.MODEL

    override fun getShape(state: BlockState, level: BlockGetter, pos: BlockPos, context: CollisionContext): VoxelShape =
        SHAPE

    /**
     * Returning false stops the partial-height shape from being used for light occlusion.
     */
    override fun useShapeForLightOcclusion(state: BlockState): Boolean = false

    override fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity =
        AugmentingTableBlockEntity(pos, state)

    override fun useWithoutItem(
        state: BlockState,
        level: Level,
        pos: BlockPos,
        player: Player,
        hit: BlockHitResult
    ): InteractionResult {
        // The client skips the scan and reports success, leaving the server to decide whether the
        // menu opens.
        if (level.isClientSide) return InteractionResult.SUCCESS
        // CONSUME ends handling of the click even without a valid structure, so the click does
        // nothing else.
        if (!isValidStructure(level, pos)) return InteractionResult.CONSUME
        // getMenuProvider yields the block entity when it provides a menu. If it yields null, no
        // menu opens but the click is still consumed.
        state.getMenuProvider(level, pos)?.let { player.openMenu(it) }
        return InteractionResult.CONSUME
    }
}
