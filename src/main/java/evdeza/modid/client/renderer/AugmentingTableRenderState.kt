package evdeza.modid.client.renderer

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState

// Define a custom state to hold our animation data for this render pass
class AugmentingTableRenderState : BlockEntityRenderState() {
    var shouldRenderBeam = false
    var animationTime = 0f
}
