// Stand-in for Minecraft's data components (not the real game): the ones the mod reads and writes.
package net.minecraft.core.component

import net.minecraft.world.item.enchantment.ItemEnchantments
import net.minecraft.world.item.equipment.Equippable

class DataComponentType<T>(val name: String)

object DataComponents {
    val MAX_DAMAGE = DataComponentType<Int>("max_damage")
    val DAMAGE = DataComponentType<Int>("damage")
    val ENCHANTMENTS = DataComponentType<ItemEnchantments>("enchantments")
    val ENCHANTMENT_GLINT_OVERRIDE = DataComponentType<Boolean>("enchantment_glint_override")
    val EQUIPPABLE = DataComponentType<Equippable>("equippable")
}
