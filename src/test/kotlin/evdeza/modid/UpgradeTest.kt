/*
 * Drives the upgrade payload from end to end and checks what it does to the armor, the catalysts
 * and the player's levels. table opens the menu and fills it with armor and catalysts. upgrade
 * sends the payload as the client's player, ticks the server so the payload is handled, and reads
 * back the armor's active augment, which is null when there is none. Each test fixes chances and
 * costs through the config JSON, so outcomes that are otherwise random become certain.
 */
package evdeza.modid

import evdeza.modid.augment.AugmentType
import evdeza.modid.augment.AugmentationHelper
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.client.Minecraft
import net.minecraft.core.Holder
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.Registries
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.enchantment.Enchantment
import net.minecraft.world.item.enchantment.ItemEnchantments
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class UpgradeTest {
    /** A table with its menu open, armor and [catalysts] catalysts in it. */
    private fun table(config: String, catalysts: Int = 10) = Table(config).apply {
        use()
        menu.getSlot(0).set(TestHost.armor())
        menu.getSlot(1).set(ItemStack(ModItems.CATALYST, catalysts))
    }

    /** The button's payload, sent from the client, handled on the server's next tick. */
    private fun Table.upgrade(advanced: Boolean = false): Pair<AugmentType, Int>? {
        // The client networking sends on behalf of Minecraft's current player, so it is pointed at
        // this table's player.
        Minecraft.getInstance().player = player
        ClientPlayNetworking.send(ModNetworking.UpgradePayload(advanced))
        // The payload is handled on the server's next tick, so the result is read only after this
        // tick.
        server.tick()
        return AugmentationHelper.getActiveAugment(server.registryAccess(), entity.getItem(0))
    }

    private val Table.armor get() = entity.getItem(0)

    @Test
    fun `the basic upgrade takes its costs and augments the armor`() {
        val table = table("""{"failureChance": 0, "basicTier2Chance": 0}""", catalysts = 3)
        // With no chance of failure or of tier 2, the result is level 1, and the config's default
        // costs take 1 of the 3 catalysts and 10 of the 30 levels.
        val (_, level) = table.upgrade()!!
        assertEquals(1, level)
        assertEquals(2, table.entity.getItem(1).count)
        assertEquals(20, table.player.experienceLevel)
    }

    @Test
    fun `a failure takes the percent of the remaining durability, at least 1, never the last point`() {
        val table = table("""{"failureChance": 1, "durabilityRemovalPercent": 15}""")
        // A failure chance of 1 always fails. On the first failure, 15% of the 100 remaining
        // points gives 15 damage.
        assertNull(table.upgrade())
        assertEquals(15, table.armor.get(DataComponents.DAMAGE))
        table.upgrade()
        // On the second failure, 15% of the 85 remaining points is 12.75. The damage rises by 12,
        // to 27, so the fraction is dropped.
        assertEquals(27, table.armor.get(DataComponents.DAMAGE))
        table.armor.set(DataComponents.DAMAGE, 99)
        table.upgrade()
        // With 1 point left, 15% would be 0.15. The rule of at least 1 would take that last point,
        // but the never-the-last-point rule wins and the damage stays at 99.
        assertEquals(99, table.armor.get(DataComponents.DAMAGE))
    }

    @Test
    fun `tier-2 chance 1 gives level II to every augment but Regeneration, and each roll is a new type`() {
        // Regeneration weighs 100 and every other augment weighs 1, so nearly every roll would
        // pick Regeneration if nothing stopped it.
        val weights = AugmentType.entries.joinToString { "\"${it.id}\": ${if (it == AugmentType.REGENERATION) 100 else 1}" }
        val table = table("""{"failureChance": 0, "advancedTier2Chance": 1, "enchantmentWeights": {$weights}}""")
        // Instant build keeps the player's levels unspent, which the final check of 30 levels
        // confirms. The catalysts are refilled before every roll.
        table.player.getAbilities().instabuild = true
        var last: AugmentType? = null
        repeat(8) {
            table.menu.getSlot(1).set(ItemStack(ModItems.CATALYST, 3))
            val (type, level) = table.upgrade(advanced = true)!!
            assertEquals(if (type == AugmentType.REGENERATION) 1 else 2, level)
            // No two rolls in a row give the same type, despite Regeneration's weight, so the
            // armor's current augment is left out of each roll.
            assertNotEquals(last, type)
            last = type
        }
        assertEquals(30, table.player.experienceLevel)
    }

    @Test
    fun `a reroll replaces the former augment and keeps other enchantments`() {
        val table = table("""{"failureChance": 0}""")
        val registry = table.server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
        // An enchantment that is not an augment, at level 3, which must survive the reroll.
        val other = Holder(Enchantment(3))
        table.armor.set(DataComponents.ENCHANTMENTS, ItemEnchantments.Mutable(ItemEnchantments.EMPTY).apply {
            set(other, 3)
            set(registry.get(AugmentType.SPEED.enchantmentKey).get(), 2)
        }.toImmutable())
        val (type, _) = table.upgrade()!!
        assertNotEquals(AugmentType.SPEED, type)
        val enchants = table.armor.get(DataComponents.ENCHANTMENTS)!!
        assertEquals(3, enchants.getLevel(other))
        // The former Speed augment is removed from the armor, not left next to the new one.
        assertEquals(0, enchants.getLevel(registry.get(AugmentType.SPEED.enchantmentKey).get()))
    }

    @Test
    fun `too few catalysts or levels, or no armor, change nothing`() {
        // Two catalysts are fewer than the advanced cost of 3, so nothing is spent and nothing is
        // given.
        val fewCatalysts = table("""{"failureChance": 0, "advancedCatalystCost": 3}""", catalysts = 2)
        assertNull(fewCatalysts.upgrade(advanced = true))
        assertEquals(2, fewCatalysts.entity.getItem(1).count)
        assertEquals(30, fewCatalysts.player.experienceLevel)

        // An advanced cost of 31 levels is more than the player's 30. The catalysts stay, and the
        // cheaper basic upgrade still succeeds afterwards.
        val fewLevels = table("""{"failureChance": 0, "advancedLevelCost": 31}""")
        assertNull(fewLevels.upgrade(advanced = true))
        assertEquals(10, fewLevels.entity.getItem(1).count)
        assertNotNull(fewLevels.upgrade(advanced = false))

        // With the armor slot empty, the press spends neither catalysts nor levels.
        val noArmor = table("""{"failureChance": 0}""").apply { menu.getSlot(0).set(ItemStack.EMPTY) }
        noArmor.upgrade()
        assertEquals(10, noArmor.entity.getItem(1).count)
        assertEquals(30, noArmor.player.experienceLevel)
    }
}
