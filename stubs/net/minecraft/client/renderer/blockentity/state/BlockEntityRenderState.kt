// Stand-in for Minecraft's block entity render state (not the real renderer).
package net.minecraft.client.renderer.blockentity.state

import net.minecraft.client.renderer.feature.ModelFeatureRenderer
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.entity.BlockEntity

open class BlockEntityRenderState {
    var blockPos = BlockPos(0, 0, 0)
    var crumblingOverlay: ModelFeatureRenderer.CrumblingOverlay? = null

    companion object {
        /**
         * Copies only position and overlay; the game also copies state, type and light.
         */
        fun extractBase(entity: BlockEntity, state: BlockEntityRenderState, crumblingOverlay: ModelFeatureRenderer.CrumblingOverlay?) {
            state.blockPos = entity.blockPos
            state.crumblingOverlay = crumblingOverlay
        }
    }
}
