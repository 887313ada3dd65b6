package evdeza.modid

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.EquipmentSlot
import evdeza.modid.augment.AugmentationHelper

object AugmentationTickHandler {
    private val ARMOR_SLOTS = listOf(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD)

    // Once the remaining duration drops below this many ticks, the effect is reapplied
    private const val REFRESH_THRESHOLD = 20
    // Duration in ticks given to each (re)applied effect
    private const val APPLY_DURATION = 80

    fun register() {
        ServerTickEvents.END_SERVER_TICK.register { server ->
            for (world in server.allLevels) {
                for (player in world.players()) {
                    if (player !is ServerPlayer) continue
                    tickPlayer(server, player)
                }
            }
        }
    }

    private fun tickPlayer(server: MinecraftServer, player: ServerPlayer) {
        val registries = server.registryAccess()
        for (slot in ARMOR_SLOTS) {
            val stack = player.getItemBySlot(slot)
            val (type, level) = AugmentationHelper.getActiveAugment(registries, stack) ?: continue
            val (effectHolder, amplifier) = type.getEffect(level)
            val existing = player.getEffect(effectHolder)
            // Skip while the effect still has enough time remaining
            if (existing != null && existing.duration >= REFRESH_THRESHOLD) continue
            // Apply (or refresh) the effect as ambient, without particles, with its icon shown
            player.addEffect(MobEffectInstance(effectHolder, APPLY_DURATION, amplifier, true, false, true))
        }
    }
}
