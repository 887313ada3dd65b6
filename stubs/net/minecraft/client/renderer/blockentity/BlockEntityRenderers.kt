// Stand-in for Minecraft's block entity renderers (not the real renderer): one frame at a time, recorded.
package net.minecraft.client.renderer.blockentity

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState
import net.minecraft.client.renderer.feature.ModelFeatureRenderer
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.resources.Identifier
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.phys.Vec3

interface BlockEntityRenderer<T : BlockEntity, S : BlockEntityRenderState> {
    fun createRenderState(): S
    fun extractRenderState(entity: T, state: S, partialTick: Float, cameraPos: Vec3, crumblingOverlay: ModelFeatureRenderer.CrumblingOverlay?)
    fun submit(state: S, poseStack: PoseStack, collector: SubmitNodeCollector, cameraState: CameraRenderState)
    fun shouldRenderOffScreen() = false
}

fun interface BlockEntityRendererProvider<T : BlockEntity, S : BlockEntityRenderState> {
    fun create(context: Context): BlockEntityRenderer<T, S>

    class Context
}

object BeaconRenderer {
    val BEAM_LOCATION = Identifier.withDefaultNamespace("textures/entity/beacon_beam.png")

    fun submitBeaconBeam(
        poseStack: PoseStack, collector: SubmitNodeCollector, texture: Identifier, beamTime: Float, textureScale: Float,
        yOffset: Int, height: Int, color: Int, solidRadius: Float, glassRadius: Float
    ) {
        val (x, y, z) = poseStack.translation
        collector.beams += SubmitNodeCollector.Beam(x, y, z, yOffset, height, color)
    }
}

object BlockEntityRenderers {
    private val providers = HashMap<BlockEntityType<*>, BlockEntityRendererProvider<*, *>>()
    private val renderers = HashMap<BlockEntityType<*>, BlockEntityRenderer<*, *>>()

    fun <T : BlockEntity, S : BlockEntityRenderState> register(type: BlockEntityType<out T>, provider: BlockEntityRendererProvider<T, S>) {
        providers[type] = provider
    }

    /** One frame of [entity]: its renderer (made once per type) extracts a fresh state and submits it. */
    @Suppress("UNCHECKED_CAST")
    fun render(entity: BlockEntity, collector: SubmitNodeCollector) {
        val renderer = renderers.getOrPut(entity.type) { providers.getValue(entity.type).create(BlockEntityRendererProvider.Context()) }
            as BlockEntityRenderer<BlockEntity, BlockEntityRenderState>
        val state = renderer.createRenderState()
        // The partial tick is fixed at 0, the camera sits at the origin and no crumbling overlay
        // is passed; the game passes the frame's own values.
        renderer.extractRenderState(entity, state, 0f, Vec3(0.0, 0.0, 0.0), null)
        val pos = entity.blockPos
        // The pose moves to the block's absolute position; the game moves it by the block position
        // minus the camera position.
        val poseStack = PoseStack().apply { translate(pos.x.toDouble(), pos.y.toDouble(), pos.z.toDouble()) }
        renderer.submit(state, poseStack, collector, CameraRenderState())
    }
}
