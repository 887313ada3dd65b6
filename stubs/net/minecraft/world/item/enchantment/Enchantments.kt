// Stand-in for Minecraft's enchantments and an item's enchantment list (not the real game).
package net.minecraft.world.item.enchantment

import net.minecraft.core.Holder

class Enchantment(val maxLevel: Int)

class ItemEnchantments private constructor(private val levels: Map<Holder<Enchantment>, Int>) {
    fun getLevel(enchantment: Holder<Enchantment>) = levels[enchantment] ?: 0
    override fun equals(other: Any?) = other is ItemEnchantments && other.levels == levels
    override fun hashCode() = levels.hashCode()

    class Mutable(from: ItemEnchantments) {
        private val levels = LinkedHashMap(from.levels)

        /** Level 0 or below removes the enchantment. */
        fun set(enchantment: Holder<Enchantment>, level: Int) {
            if (level <= 0) levels.remove(enchantment) else levels[enchantment] = level
        }

        fun toImmutable() = ItemEnchantments(levels.toMap())
    }

    companion object {
        val EMPTY = ItemEnchantments(emptyMap())
    }
}
