/*
 * A two-slot block-entity inventory that also opens the augmenting table menu, handing the menu
 * this same container plus a level/position access. Menu and hopper-style callers move stacks
 * through removeItem and setItem, which mark the entity changed so the game saves it.
 * removeItemNoUpdate and clearContent change slots without marking it. Slot contents are written
 * and read through ContainerHelper alongside the base block-entity data.
 */
package evdeza.modid.block.entity

import net.minecraft.core.BlockPos
import net.minecraft.core.NonNullList
import net.minecraft.network.chat.Component
import net.minecraft.world.Container
import net.minecraft.world.ContainerHelper
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.ContainerLevelAccess
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput
import evdeza.modid.ModBlockEntities
import evdeza.modid.screen.AugmentingTableMenu
import java.util.Collections

class AugmentingTableBlockEntity(pos: BlockPos, state: BlockState)
    : BlockEntity(ModBlockEntities.AUGMENTING_TABLE, pos, state), MenuProvider, Container {

    // --- Inventory Logic ---
    private val items: NonNullList<ItemStack> = NonNullList.withSize(2, ItemStack.EMPTY)

    override fun getDisplayName(): Component {
        return Component.translatable("container.beacon-enchantments.augmenting_table")
    }

    override fun createMenu(containerId: Int, playerInventory: Inventory, player: Player): AbstractContainerMenu {
        // Uses level!!, so opening the menu assumes the entity is already placed in a level; a
        // null level throws here.
        val access = ContainerLevelAccess.create(this.level!!, this.blockPos)
        return AugmentingTableMenu(containerId, playerInventory, this, access)
    }

    override fun getContainerSize(): Int = items.size

    /**
     * True only when both slots hold empty stacks.
     */
    override fun isEmpty(): Boolean {
        for (itemStack in items) {
            if (!itemStack.isEmpty) return false
        }
        return true
    }

    override fun getItem(slot: Int): ItemStack = items[slot]

    override fun removeItem(slot: Int, amount: Int): ItemStack {
        val result = ContainerHelper.removeItem(items, slot, amount)
        // setChanged runs only if something was actually taken; an empty slot or amount 0 yields
        // an empty stack and marks nothing.
        if (!result.isEmpty) {
            setChanged()
        }
        return result
    }

    override fun removeItemNoUpdate(slot: Int): ItemStack {
        // Hands back the whole stack and empties the slot without calling setChanged.
        val result = items[slot]
        items[slot] = ItemStack.EMPTY
        return result
    }

    override fun setItem(slot: Int, stack: ItemStack) {
        items[slot] = stack
        setChanged()
    }

    override fun stillValid(player: Player): Boolean {
        return true
    }

    override fun clearContent() {
        // Empties both slots in place, keeping the list size at 2, and does not call setChanged.
        Collections.fill(items, ItemStack.EMPTY)
    }

    // --- Data Saving (ValueOutput/Input) ---
    override fun saveAdditional(output: ValueOutput) {
        super.saveAdditional(output)
        ContainerHelper.saveAllItems(output, items)
    }

    override fun loadAdditional(input: ValueInput) {
        super.loadAdditional(input)
        // Loads into the existing fixed-size list, so the slot count stays 2 whatever the saved
        // data holds.
        ContainerHelper.loadAllItems(input, items)
    }
}
