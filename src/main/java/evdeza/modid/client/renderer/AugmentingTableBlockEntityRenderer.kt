/*
 * Draws an animated, color-cycling beam above the augmenting table when its structure is valid.
 * Each frame, extraction runs first and copies two things into the render state: whether to draw,
 * from a structure check cached per block position, and a time value. submit then stacks 64 beam
 * segments, each 5 high, coloring each from a three-stop gradient shifted by time so the colors
 * scroll up the beam. The cache lives in this renderer instance and never drops entries.
 */
package evdeza.modid.client.renderer

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.blockentity.BeaconRenderer
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState
import net.minecraft.client.renderer.feature.ModelFeatureRenderer
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.world.phys.Vec3
import evdeza.modid.block.AugmentingTableBlock
import evdeza.modid.block.entity.AugmentingTableBlockEntity

class AugmentingTableBlockEntityRenderer(
    context: BlockEntityRendererProvider.Context
) : BlockEntityRenderer<AugmentingTableBlockEntity, AugmentingTableRenderState> {

    // Creates a fresh state container for the engine.
    override fun createRenderState(): AugmentingTableRenderState {
        return AugmentingTableRenderState()
    }

    /**
     * Key is the packed block position; value is the game time of the last check and its result.
     */
    private val cache = HashMap<Long, Pair<Long, Boolean>>()

    // Moves the data the beam needs out of the block entity.
    override fun extractRenderState(
        entity: AugmentingTableBlockEntity,
        state: AugmentingTableRenderState,
        partialTick: Float,
        cameraPos: Vec3,
        crumblingOverlay: ModelFeatureRenderer.CrumblingOverlay?
    ) {
        // Fill the standard 'common' data (like the crumbling overlay)
        BlockEntityRenderState.extractBase(entity, state, crumblingOverlay)

        val level = entity.level ?: return
        val currentTime = level.gameTime
        val posLong = entity.blockPos.asLong()

        // --- CACHED STRUCTURE VALIDATION (rechecked every 40 ticks) ---
        val cachedData = cache.getOrDefault(posLong, Pair(-1L, false))
        val lastCheckTime = cachedData.first
        // For example, after a check at tick 100, ticks 101 to 139 reuse that result and tick 140
        // checks again.
        val isValid = if (currentTime - lastCheckTime >= 40) {
            val result = AugmentingTableBlock.isValidStructure(level, entity.blockPos)
            cache[posLong] = Pair(currentTime, result)
            result
        } else {
            cachedData.second // Return the cached result during extraction
        }
        state.shouldRenderBeam = isValid

        // Bounds the time to under 10001, and partialTick adds the fraction between ticks for
        // smooth motion.
        state.animationTime = (currentTime % 10000L) + partialTick
    }

    // Tells the render engine what to draw from the prepared state.
    override fun submit(
        state: AugmentingTableRenderState,
        poseStack: PoseStack,
        collector: SubmitNodeCollector,
        cameraState: CameraRenderState
    ) {
        if (!state.shouldRenderBeam) return

        poseStack.pushPose()
        // The beam starts 0.75 above the block origin.
        poseStack.translate(0.0, 0.75, 0.0)

        val segments = 64
        val segmentLength = 5

        val bandWideness = 0.25f

        // One full color cycle takes 240 ticks; at animationTime 60 the offset is 0.25.
        val waveOffset = (state.animationTime / 240.0f) % 1.0f

        for (i in 0 until segments) {
            // The gradient spans the 64 segments exactly once, so the beam is 320 tall in total.
            val rawT = (i.toFloat() / segments) + waveOffset
            val t = rawT % 1.0f

            val color = gradientColor(t)

            BeaconRenderer.submitBeaconBeam(
                poseStack,
                collector,
                BeaconRenderer.BEAM_LOCATION,
                state.animationTime,
                state.animationTime,
                i * segmentLength,
                segmentLength,
                color,
                0.20f,
                bandWideness
            )
        }
        // Restores the pose so the translation does not leak into later rendering.
        poseStack.popPose()
    }

    /**
     * Keeps drawing when the block itself is off screen, since the beam reaches far above it.
     */
    override fun shouldRenderOffScreen(): Boolean = true

    companion object {
        private fun lerpChannel(a: Int, b: Int, t: Float): Int {
            // Clamps to a byte, e.g. a=0, b=255, t=0.5 gives 127.
            return (a + (b - a) * t).toInt().coerceIn(0, 255)
        }

        private fun gradientColor(tIn: Float): Int {
            // Wraps any input, negatives included, into [0,1); -0.25 becomes 0.75.
            val t = ((tIn % 1f) + 1f) % 1f
            val segmentsCount = 3
            val slice = 1f / segmentsCount
            val c1 = 0x00FFFF
            val c2 = 0xFF00FF
            val c3 = 0xAA00FF

            // Each third of the range blends one stop into the next, with localT rescaled to
            // [0,1). For example, t=0.5 blends c2 into c3 at 0.5, giving red 212, green 0, blue
            // 255.
            val (colorA, colorB, localT) = when {
                t < slice -> Triple(c1, c2, t / slice)
                t < slice * 2 -> Triple(c2, c3, (t - slice) / slice)
                else -> Triple(c3, c1, (t - slice * 2) / slice)
            }
            val r = lerpChannel((colorA shr 16) and 0xFF, (colorB shr 16) and 0xFF, localT)
            val g = lerpChannel((colorA shr 8) and 0xFF, (colorB shr 8) and 0xFF, localT)
            val b = lerpChannel(colorA and 0xFF, colorB and 0xFF, localT)
            // Packs the channels back as 0xRRGGBB with no alpha byte.
            return (r shl 16) or (g shl 8) or b
        }
    }
}
