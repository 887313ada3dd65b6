// Stand-in for Minecraft's blocks (not the real game).
package net.minecraft.world.level.block

import com.mojang.serialization.MapCodec
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemLike
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape

/**
 * Imitates Minecraft's block classes and a few fixed blocks.
 */
enum class RenderShape { MODEL, INVISIBLE }

class SoundType private constructor() {
    companion object {
        val STONE = SoundType()
    }
}

open class Block(val properties: BlockBehaviour.Properties) : ItemLike {
    private val defaultState = BlockState(this)

    fun defaultBlockState() = defaultState
    open fun getShape(state: BlockState, level: BlockGetter, pos: BlockPos, context: CollisionContext): VoxelShape = Shapes.block()
    open fun useShapeForLightOcclusion(state: BlockState) = false
    open fun useWithoutItem(state: BlockState, level: Level, pos: BlockPos, player: Player, hit: BlockHitResult) = InteractionResult.PASS

    companion object {
        fun <B : Block> simpleCodec(factory: (BlockBehaviour.Properties) -> B) = MapCodec<B>(factory)
    }
}

abstract class BaseEntityBlock(properties: BlockBehaviour.Properties) : Block(properties) {
    abstract fun codec(): MapCodec<out BaseEntityBlock>
    abstract fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity?
    open fun getRenderShape(state: BlockState) = RenderShape.INVISIBLE
}

object Blocks {
    private fun block() = Block(BlockBehaviour.Properties.of())
    /**
     * AIR is a plain block here, so its shape is the full cube, unlike Minecraft, whose air has an
     * empty shape.
     */
    val AIR = block()
    val IRON_BLOCK = block()
    val GOLD_BLOCK = block()
    val DIAMOND_BLOCK = block()
    val NETHERITE_BLOCK = block()
}
