// Stand-in for Minecraft's player and inventory (not the real game).
package net.minecraft.world.entity.player

import net.minecraft.core.Holder
import net.minecraft.network.chat.Component
import net.minecraft.world.MenuProvider
import net.minecraft.world.SimpleContainer
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.ContainerUser
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class Inventory(val player: Player) : SimpleContainer(36)

class Abilities {
    var instabuild = false
}

open class Player(val level: Level) : ContainerUser {
    val inventory = Inventory(this)
    private val abilities = Abilities()
    private val equipment = HashMap<EquipmentSlot, ItemStack>()
    private val effects = HashMap<Holder<MobEffect>, MobEffectInstance>()
    var experienceLevel = 0
    var containerMenu: AbstractContainerMenu? = null
    /** The title the open-screen packet carries for [containerMenu]. */
    var menuTitle: Component? = null
    var x = 0.0
    var y = 0.0
    var z = 0.0
    private var menuCounter = 0

    fun getAbilities() = abilities
    fun registryAccess() = level.registryAccess()
    fun getItemBySlot(slot: EquipmentSlot) = equipment[slot] ?: ItemStack.EMPTY
    fun setItemSlot(slot: EquipmentSlot, stack: ItemStack) { equipment[slot] = stack }
    fun giveExperienceLevels(levels: Int) { experienceLevel = maxOf(0, experienceLevel + levels) }
    fun getEffect(effect: Holder<MobEffect>) = effects[effect]
    /**
     * Replaces any current instance of the effect and always returns true; the game merges it with
     * a stronger or longer one and can refuse it.
     */
    fun addEffect(instance: MobEffectInstance): Boolean {
        effects[instance.effect] = instance
        return true
    }
    fun distanceToSqr(x: Double, y: Double, z: Double) = (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z)

    fun openMenu(provider: MenuProvider) {
        // Ids keep counting up; the game cycles them from 1 to 100 and closes the open menu first.
        containerMenu = provider.createMenu(++menuCounter, inventory, this)
        menuTitle = provider.getDisplayName()
    }

    /** A server tick: effects count down and run out; a menu that is no longer valid closes. */
    fun tick() {
        effects.values.removeIf { --it.duration <= 0 }
        containerMenu?.takeIf { !it.stillValid(this) }?.let { it.removed(this); containerMenu = null }
    }
}
