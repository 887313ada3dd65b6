/*
 * Checks the status effects that augmented armor gives. Each test gets its own server and player
 * from these instance fields. It equips armor through TestHost.augmented, ticks the server and
 * reads the effect instance back from the player.
 */
package evdeza.modid

import evdeza.modid.augment.AugmentType
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class EffectsTest {
    private val server = TestHost.startServer()
    private val player = ServerPlayer(server)

    @Test
    fun `augmented armor gives its effect, ambient, without particles, with its icon, for 80 ticks`() {
        player.setItemSlot(EquipmentSlot.FEET, TestHost.augmented(AugmentType.SPEED, 2))
        player.setItemSlot(EquipmentSlot.HEAD, TestHost.augmented(AugmentType.REGENERATION, 2))
        server.tick()
        val speed = player.getEffect(MobEffects.SPEED)!!
        // Speed at level 2 gives amplifier 1, which is the level minus one.
        assertEquals(listOf(80, 1, true, false, true), listOf(speed.duration, speed.amplifier, speed.ambient, speed.visible, speed.showIcon))
        // Regeneration at level 2 still gets amplifier 0.
        assertEquals(0, player.getEffect(MobEffects.REGENERATION)!!.amplifier)
    }

    @Test
    fun `the effect is renewed with 19 ticks left, not 20, and not once the armor is off`() {
        player.setItemSlot(EquipmentSlot.FEET, TestHost.augmented(AugmentType.HASTE, 1))
        server.tick()
        // The first tick sets the duration to 80. Sixty more ticks bring it down to 20 without a
        // renewal. The next tick would leave 19, and instead it renews the effect to 80.
        repeat(60) { server.tick() }
        assertEquals(20, player.getEffect(MobEffects.HASTE)!!.duration)
        server.tick()
        assertEquals(80, player.getEffect(MobEffects.HASTE)!!.duration)
        player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY)
        // With the boots removed, nothing renews the effect, and 80 ticks outlast any duration it
        // had left.
        repeat(80) { server.tick() }
        assertNull(player.getEffect(MobEffects.HASTE))
    }
}
