/*
 * Runs a two-slot upgrade screen where slot 0 takes armor and slot 1 takes the catalyst item,
 * followed by the player's inventory slots. Both constructors assign the container and access
 * fields before calling initSlots, because slot setup reads the container. tryUpgrade takes its
 * inputs from the container slots and its costs and odds from BeaconEnchantmentsConfig.data. It
 * spends catalyst and experience levels, then either damages the armor or passes it to
 * AugmentationHelper.applyRandom. quickMoveStack and the slot filters use the same armor and
 * catalyst checks, so items only go where the upgrade can use them.
 */
package evdeza.modid.screen

import net.minecraft.core.component.DataComponents
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.Container
import net.minecraft.world.SimpleContainer
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.ContainerLevelAccess
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.equipment.Equippable
import evdeza.modid.ModBlocks
import evdeza.modid.ModItems
import evdeza.modid.ModMenus
import evdeza.modid.augment.AugmentationHelper
import evdeza.modid.config.BeaconEnchantmentsConfig

class AugmentingTableMenu : AbstractContainerMenu {

    companion object {
        /**
         * True only for a non-empty stack whose EQUIPPABLE component names a head, chest, legs or
         * feet slot, so items equippable elsewhere are rejected.
         */
        fun isArmorItem(stack: ItemStack): Boolean {
            if (stack.isEmpty) return false
            val equippable: Equippable = stack.get(DataComponents.EQUIPPABLE) ?: return false
            return equippable.slot() in ARMOR_EQUIPMENT_SLOTS
        }

        private val ARMOR_EQUIPMENT_SLOTS = setOf(
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
        )
    }

    private val container: Container
    /**
     * With ContainerLevelAccess.NULL there is no level to check, so stillValid returns its default
     * of true.
     */
    private val access: ContainerLevelAccess

    // Constructor with its own empty container
    constructor(containerId: Int, playerInventory: Inventory) : super(ModMenus.AUGMENTING_TABLE, containerId) {
        this.container = SimpleContainer(2)
        this.access = ContainerLevelAccess.NULL
        initSlots(playerInventory)
    }

    // Constructor backed by an existing container
    constructor(containerId: Int, playerInventory: Inventory, container: Container, access: ContainerLevelAccess) : super(ModMenus.AUGMENTING_TABLE, containerId) {
        this.container = container
        this.access = access
        initSlots(playerInventory)
    }

    /**
     * Container slots are added first, so menu indices 0 and 1 are the container and the player
     * slots start at 2, which quickMoveStack relies on.
     */
    private fun initSlots(playerInventory: Inventory) {
        checkContainerSize(container, 2)
        container.startOpen(playerInventory.player)

        // Armor slot
        addSlot(object : Slot(container, 0, 35, 20) {
            override fun mayPlace(stack: ItemStack): Boolean {
                return isArmorItem(stack)
            }
        })

        // Catalyst slot
        addSlot(object : Slot(container, 1, 35, 50) {
            override fun mayPlace(stack: ItemStack): Boolean {
                return stack.item == ModItems.CATALYST
            }
        })

        // Player inventory slots
        addPlayerInventory(playerInventory)
    }

    /**
     * Any unmet precondition returns before anything is spent; players with instabuild pass the
     * level check and keep their levels.
     */
    fun tryUpgrade(player: ServerPlayer, advanced: Boolean) {
        val armorStack = container.getItem(0)
        val catalystStack = container.getItem(1)
        if (!isArmorItem(armorStack)) return
        if (catalystStack.isEmpty || catalystStack.item != ModItems.CATALYST) return

        val cfg = BeaconEnchantmentsConfig.data
        val catalystCost = if (advanced) cfg.advancedCatalystCost else cfg.basicCatalystCost
        val levelCost = if (advanced) cfg.advancedLevelCost else cfg.basicLevelCost
        val chance = if (advanced) cfg.advancedTier2Chance else cfg.basicTier2Chance

        if (catalystStack.count < catalystCost) return
        if (!player.getAbilities().instabuild && player.experienceLevel < levelCost) return

        // Consume catalyst
        catalystStack.shrink(catalystCost)

        // Consume levels
        if (!player.getAbilities().instabuild) {
            player.giveExperienceLevels(-levelCost)
        }

        // Determine outcome
        val roll = Math.random()
        // The roll is in [0, 1), so a failureChance of 0.25 fails about one try in four.
        if (roll < cfg.failureChance) {
            // Failure: remove durability
            val maxDurability = armorStack.getOrDefault(DataComponents.MAX_DAMAGE, 0)
            // Armor without MAX_DAMAGE is left unchanged on failure, although the catalyst and
            // levels are already spent.
            if (maxDurability > 0) {
                val currentDamage = armorStack.getOrDefault(DataComponents.DAMAGE, 0)
                val remainingDurability = maxDurability - currentDamage
                val percentToRemove = cfg.durabilityRemovalPercent / 100.0
                // Example: max 400 with damage 100 leaves 300 remaining, and 10 percent adds 30
                // for a new damage of 130. At least 1 is always added, and the cap at max minus 1
                // keeps the item from breaking.
                val damageToAdd = (remainingDurability * percentToRemove).toInt().coerceAtLeast(1)
                val newDamage = (currentDamage + damageToAdd).coerceAtMost(maxDurability - 1)
                armorStack.set(DataComponents.DAMAGE, newDamage)
            }
        } else {
            // Success: apply random augmentation
            AugmentationHelper.applyRandom(player.registryAccess(), armorStack, chance)
        }

        // Marks the container dirty and syncs the changed slots to the viewing client.
        container.setChanged()
        broadcastChanges()
    }

    /**
     * The check uses squared distance from the block centre, so 64 corresponds to 8 blocks.
     */
    override fun stillValid(player: Player): Boolean {
        // Valid while the table block is still there and the player is within 8 blocks
        return access.evaluate({ level, pos ->
            level.getBlockState(pos).block == ModBlocks.AUGMENTING_TABLE &&
                player.distanceToSqr(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5) < 64.0
        }, true)
    }

    /**
     * Shift-click handling: a non-empty result is a copy of the stack as it was before the move,
     * and EMPTY tells the caller to stop. Container items go into the player slots, filling from
     * the last slot backward. Player items go to the armor or catalyst slot, and anything else
     * stays put.
     */
    override fun quickMoveStack(player: Player, slotIndex: Int): ItemStack {
        var result = ItemStack.EMPTY
        val slot = slots[slotIndex]
        if (slot.hasItem()) {
            val slotStack = slot.item
            result = slotStack.copy()
            if (slotIndex < 2) {
                // From container to player
                if (!moveItemStackTo(slotStack, 2, slots.size, true)) {
                    return ItemStack.EMPTY
                }
            } else {
                // From player to container
                if (isArmorItem(slotStack)) {
                    if (!moveItemStackTo(slotStack, 0, 1, false)) {
                        return ItemStack.EMPTY
                    }
                } else if (slotStack.item == ModItems.CATALYST) {
                    if (!moveItemStackTo(slotStack, 1, 2, false)) {
                        return ItemStack.EMPTY
                    }
                } else {
                    return ItemStack.EMPTY
                }
            }
            if (slotStack.isEmpty) {
                slot.set(ItemStack.EMPTY)
            } else {
                slot.setChanged()
            }
        }
        return result
    }

    override fun removed(player: Player) {
        super.removed(player)
        // Pairs with the startOpen call in initSlots.
        container.stopOpen(player)
    }

    /**
     * Adds the 27 main inventory slots, indices 9 to 35, then the hotbar, indices 0 to 8, on its
     * own row at y 142. For example, row 1 and column 2 map to index 20 at x 44 and y 102.
     */
    private fun addPlayerInventory(playerInventory: Inventory) {
        for (row in 0..2) {
            for (col in 0..8) {
                addSlot(Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18))
            }
        }
        for (col in 0..8) {
            addSlot(Slot(playerInventory, col, 8 + col * 18, 142))
        }
    }
}
