/*
 * Covers the augmenting table block and its menu on the server. That means opening it only on a
 * complete gold pyramid, which items each slot accepts and where shift-clicks send them, when the
 * menu closes, and saving and loading the stored items. Each test builds a fresh Table, which is
 * its own server, level, pyramid and player, so no state carries over between tests.
 */
package evdeza.modid

import evdeza.modid.block.entity.AugmentingTableBlockEntity
import evdeza.modid.screen.AugmentingTableMenu
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.phys.BlockHitResult
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TableTest {
    @Test
    fun `right-clicking the table on a full pyramid opens its menu`() {
        val table = Table()
        // The container of menu slot 0 is the table's block entity itself, so items put in through
        // the menu are stored in the table.
        assertEquals(InteractionResult.CONSUME, table.use())
        assertEquals(table.entity, (table.menu.getSlot(0).container))
    }

    @Test
    fun `a missing or wrong pyramid block keeps the menu shut, and the client opens nothing`() {
        // (5, 5, -5) is the corner of the bottom layer, 5 below the table. use still reports
        // CONSUME, but no menu is opened.
        val missing = Table().apply { level.setBlockAndUpdate(BlockPos(5, 5, -5), Blocks.AIR.defaultBlockState()) }
        assertEquals(InteractionResult.CONSUME, missing.use())
        assertNull(missing.player.containerMenu)
        val stone = Block(BlockBehaviour.Properties.of())
        // (1, 8, 0) lies in the second layer. A block that is not gold there also stops the menu
        // from opening.
        val wrong = Table().apply { level.setBlockAndUpdate(BlockPos(1, 8, 0), stone.defaultBlockState()) }
        wrong.use()
        assertNull(wrong.player.containerMenu)

        // On a client-side level the use call returns SUCCESS and opens nothing. The player is
        // taken from a new server-side Table only so that there is a player to pass.
        val client = Level(isClientSide = true)
        TestHost.pyramid(client, BlockPos(0, 10, 0))
        client.setBlockAndUpdate(BlockPos(0, 10, 0), ModBlocks.AUGMENTING_TABLE.defaultBlockState())
        val player = Table().player
        assertEquals(InteractionResult.SUCCESS, client.getBlockState(BlockPos(0, 10, 0)).useWithoutItem(client, player, BlockHitResult(BlockPos(0, 10, 0))))
        assertNull(player.containerMenu)
    }

    @Test
    fun `slots take only armor and catalysts, and shift-click routes them both ways`() {
        val table = Table().apply { use() }
        val menu = table.menu
        val chest = TestHost.armor()
        // An item equippable only in the main hand is not armor, so slot 0 refuses it.
        val sword = TestHost.armor(EquipmentSlot.MAINHAND)
        assertTrue(menu.getSlot(0).mayPlace(chest))
        assertFalse(menu.getSlot(0).mayPlace(sword))
        assertFalse(menu.getSlot(0).mayPlace(ItemStack(ModItems.CATALYST)))
        assertTrue(menu.getSlot(1).mayPlace(ItemStack(ModItems.CATALYST)))
        assertFalse(menu.getSlot(1).mayPlace(chest))

        val inventory = table.player.inventory
        inventory.setItem(0, chest)
        inventory.setItem(1, ItemStack(ModItems.CATALYST, 5))
        // A plain item that neither table slot accepts, so shift-clicking it gives
        // ItemStack.EMPTY.
        inventory.setItem(2, ItemStack(Item(Item.Properties())))
        // Slots 2..28 are the main inventory, 29..37 the hotbar (inventory slots 0..8).
        menu.quickMoveStack(table.player, 29)
        menu.quickMoveStack(table.player, 30)
        assertEquals(ItemStack.EMPTY, menu.quickMoveStack(table.player, 31))
        assertEquals(chest.item, table.entity.getItem(0).item)
        assertEquals(5, table.entity.getItem(1).count)
        assertTrue(inventory.getItem(0).isEmpty)

        // Shift-clicking the catalyst slot puts the stack in inventory slot 8 (menu slot 37),
        // though slots 0 and 1 are empty. This shows that the search for room runs from the end of
        // the player's range.
        menu.quickMoveStack(table.player, 1)
        assertTrue(table.entity.getItem(1).isEmpty)
        assertEquals(5, inventory.getItem(8).count)
    }

    @Test
    fun `the menu closes when the table is gone or the player is 8 blocks away`() {
        val far = Table().apply { use() }
        // This puts the player 8 blocks along z from the table block's centre at z 0.5, which is
        // far enough for the menu to be no longer valid.
        far.player.z = 8.5
        assertFalse(far.menu.stillValid(far.player))
        val broken = Table().apply { use() }
        assertTrue(broken.menu.stillValid(broken.player))
        broken.level.setBlockAndUpdate(broken.pos, Blocks.AIR.defaultBlockState())
        // The tick lets the server notice the menu is no longer valid and close it.
        broken.server.tick()
        assertNull(broken.player.containerMenu)
    }

    @Test
    fun `the table keeps its items across save and load`() {
        val table = Table()
        table.entity.setItem(0, TestHost.armor())
        table.entity.setItem(1, ItemStack(ModItems.CATALYST, 7))
        // A new block entity at the same position is filled from the first one's saved tag, which
        // shows the items go through save and load.
        val loaded = AugmentingTableBlockEntity(table.pos, table.level.getBlockState(table.pos))
        loaded.loadWithComponents(table.entity.saveWithoutMetadata())
        assertEquals(table.entity.getItem(0).item, loaded.getItem(0).item)
        assertEquals(7, loaded.getItem(1).count)
    }
}
