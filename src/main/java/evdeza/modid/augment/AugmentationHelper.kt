/*
 * Rolls and reads the beacon augment enchantments stored in an item's ENCHANTMENTS component.
 * applyRandom asks getActiveAugment for the current augment so the reroll can avoid repeating it.
 * It then zeroes every augment enchantment and writes one new one. Both methods resolve
 * enchantments through the registry using each type's key, so a type whose enchantment is missing
 * from the registry is never applied or reported.
 */
package evdeza.modid.augment

import net.minecraft.core.RegistryAccess
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.Registries
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.enchantment.ItemEnchantments

/**
 * Shared utilities for applying and reading augment enchantments.
 */
object AugmentationHelper {

    /**
     * Removes all augment enchantments from [stack], then picks a random [AugmentType]
     * and applies it as an enchantment.
     *
     * Level 2 is rolled with [tier2Chance] when available; otherwise level 1.
     * Prefers a different type than the currently-applied one when possible.
     *
     * @param registryAccess Holds the enchantment registry lookups.
     * @param stack The [ItemStack] to augment.
     * @param tier2Chance Chance (0–1) to roll level 2 when the augment supports it.
     */
    fun applyRandom(registryAccess: RegistryAccess, stack: ItemStack, tier2Chance: Double) {
        val enchantRegistry = registryAccess.lookupOrThrow(Registries.ENCHANTMENT)
        val existing = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY)
        // Starts from a copy of the existing enchantments, so enchantments that are not augments
        // survive the reroll.
        val mutable = ItemEnchantments.Mutable(existing)

        // Only the first augment found is excluded, even if the stack carries several.
        val currentType = getActiveAugment(registryAccess, stack)?.first

        // Setting level 0 on ItemEnchantments.Mutable removes that entry, so only the newly rolled
        // augment remains afterwards.
        AugmentType.entries.forEach { type ->
            enchantRegistry.get(type.enchantmentKey).ifPresent { mutable.set(it, 0) }
        }

        val type = AugmentType.pickRandom(exclude = currentType)
        // Types with maxLevel 1 always get level 1. For example, tier2Chance 0.25 gives HASTE
        // level 2 on about a quarter of rolls; 0 never rolls level 2 and 1 always does.
        val level = if (type.maxLevel != 1 && Math.random() < tier2Chance) 2 else 1
        enchantRegistry.get(type.enchantmentKey).ifPresent { mutable.set(it, level) }

        // The stack does not change until this line stores the rebuilt list.
        stack.set(DataComponents.ENCHANTMENTS, mutable.toImmutable())
    }

    /**
     * Finds the first augment enchantment present on [stack].
     *
     * @param registryAccess Holds the enchantment registry lookups.
     * @param stack The item to inspect.
     * @return Pair of the active [AugmentType] and its level, or `null` if none found.
     */
    fun getActiveAugment(registryAccess: RegistryAccess, stack: ItemStack): Pair<AugmentType, Int>? {
        if (stack.isEmpty) return null
        val enchantRegistry = registryAccess.lookupOrThrow(Registries.ENCHANTMENT)
        val enchants = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY)
        // Types are checked in declaration order, so on a stack with several augments the earliest
        // enum entry wins, e.g. SPEED over HASTE.
        return AugmentType.entries.firstNotNullOfOrNull { type ->
            val level = enchantRegistry.get(type.enchantmentKey).orElse(null)
                ?.let { enchants.getLevel(it) }
                ?: 0
            if (level > 0) type to level else null
        }
    }
}
