// Stand-in for Minecraft's equippable component (not the real game).
package net.minecraft.world.item.equipment

import net.minecraft.world.entity.EquipmentSlot

class Equippable(private val slot: EquipmentSlot) {
    fun slot() = slot
}
