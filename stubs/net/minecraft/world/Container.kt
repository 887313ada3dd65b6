// Stand-in for Minecraft's containers and menu providers (not the real game).
package net.minecraft.world

import net.minecraft.core.NonNullList
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.ContainerUser
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput

enum class InteractionResult { SUCCESS, CONSUME, PASS }

interface MenuProvider {
    fun getDisplayName(): Component
    fun createMenu(containerId: Int, playerInventory: Inventory, player: Player): AbstractContainerMenu?
}

interface Container {
    fun getContainerSize(): Int
    fun isEmpty(): Boolean
    fun getItem(slot: Int): ItemStack
    fun removeItem(slot: Int, amount: Int): ItemStack
    fun removeItemNoUpdate(slot: Int): ItemStack
    fun setItem(slot: Int, stack: ItemStack)
    fun setChanged()
    fun stillValid(player: Player): Boolean
    fun clearContent()
    fun startOpen(user: ContainerUser) {}
    fun stopOpen(user: ContainerUser) {}
}

open class SimpleContainer(size: Int) : Container {
    private val items = NonNullList.withSize(size, ItemStack.EMPTY)

    override fun getContainerSize() = items.size
    override fun isEmpty() = items.all { it.isEmpty }
    override fun getItem(slot: Int) = items[slot]
    override fun removeItem(slot: Int, amount: Int) = ContainerHelper.removeItem(items, slot, amount)
    override fun removeItemNoUpdate(slot: Int) = items.set(slot, ItemStack.EMPTY)
    override fun setItem(slot: Int, stack: ItemStack) { items[slot] = stack }
    /**
     * Does nothing here; Minecraft's SimpleContainer tells its listeners.
     */
    override fun setChanged() {}
    override fun stillValid(player: Player) = true
    override fun clearContent() = items.fill(ItemStack.EMPTY)
}

object ContainerHelper {
    fun removeItem(items: MutableList<ItemStack>, slot: Int, amount: Int): ItemStack =
        if (slot in items.indices && !items[slot].isEmpty && amount > 0) items[slot].split(amount) else ItemStack.EMPTY

    /**
     * Stores a copy of every slot in order, empty ones too; the game stores only non-empty stacks
     * with their slot numbers.
     */
    fun saveAllItems(output: ValueOutput, items: List<ItemStack>) = output.store("Items", items.map { it.copy() })

    fun loadAllItems(input: ValueInput, items: MutableList<ItemStack>) {
        @Suppress("UNCHECKED_CAST")
        (input.read("Items") as List<ItemStack>?)?.forEachIndexed { i, stack -> items[i] = stack.copy() }
    }
}
