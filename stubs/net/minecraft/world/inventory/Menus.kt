// Stand-in for Minecraft's container menus and slots (not the real game).
package net.minecraft.world.inventory

import net.minecraft.core.BlockPos
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.flag.FeatureFlagSet
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class MenuType<T : AbstractContainerMenu>(private val factory: (Int, Inventory) -> T, val flags: FeatureFlagSet) {
    fun create(containerId: Int, inventory: Inventory) = factory(containerId, inventory)
}

interface ContainerLevelAccess {
    fun <T> evaluate(getter: (Level, BlockPos) -> T, fallback: T): T

    companion object {
        val NULL = object : ContainerLevelAccess {
            override fun <T> evaluate(getter: (Level, BlockPos) -> T, fallback: T) = fallback
        }

        fun create(level: Level, pos: BlockPos) = object : ContainerLevelAccess {
            override fun <T> evaluate(getter: (Level, BlockPos) -> T, fallback: T) = getter(level, pos)
        }
    }
}

open class Slot(val container: Container, val containerSlot: Int, val x: Int, val y: Int) {
    val item: ItemStack get() = container.getItem(containerSlot)

    open fun mayPlace(stack: ItemStack) = true
    /**
     * Uses only the stack's own limit; the game also caps it by the slot's and the container's
     * limit.
     */
    open fun getMaxStackSize(stack: ItemStack) = stack.maxStackSize
    fun hasItem() = !item.isEmpty
    fun set(stack: ItemStack) { container.setItem(containerSlot, stack); setChanged() }
    fun setChanged() = container.setChanged()
}

abstract class AbstractContainerMenu(val menuType: MenuType<*>?, val containerId: Int) {
    val slots = mutableListOf<Slot>()
    /** The client's copy of this menu, which broadcastChanges keeps in step (the game's slot sync). */
    var remote: AbstractContainerMenu? = null

    abstract fun stillValid(player: Player): Boolean
    abstract fun quickMoveStack(player: Player, slotIndex: Int): ItemStack

    protected fun addSlot(slot: Slot) = slot.also { slots += it }
    fun getSlot(index: Int) = slots[index]
    open fun removed(player: Player) {}

    fun broadcastChanges() {
        // Copies every slot on each call, matched by index; the game sends only the slots that
        // changed.
        remote?.let { client -> slots.forEachIndexed { i, slot -> client.slots[i].container.setItem(client.slots[i].containerSlot, slot.item.copy()) } }
    }

    /** Moves [stack] into slots [start] to [end] (exclusive): first onto like stacks, then into empty slots that take it. */
    protected fun moveItemStackTo(stack: ItemStack, start: Int, end: Int, reverse: Boolean): Boolean {
        val order = if (reverse) (end - 1 downTo start) else (start until end)
        var moved = false
        for (i in order) {
            val target = slots[i].item
            if (stack.isEmpty || target.isEmpty || !ItemStack.isSameItemSameComponents(stack, target)) continue
            val count = minOf(stack.count, slots[i].getMaxStackSize(target) - target.count)
            if (count > 0) { target.count += count; stack.shrink(count); slots[i].setChanged(); moved = true }
        }
        for (i in order) {
            // Fills every empty slot it can; the game's second pass stops after the first empty
            // slot it fills.
            if (stack.isEmpty || slots[i].hasItem() || !slots[i].mayPlace(stack)) continue
            slots[i].set(stack.split(minOf(stack.count, slots[i].getMaxStackSize(stack))))
            moved = true
        }
        return moved
    }

    companion object {
        fun checkContainerSize(container: Container, size: Int) =
            require(container.getContainerSize() >= size) { "Container size ${container.getContainerSize()} is smaller than expected $size" }
    }
}
