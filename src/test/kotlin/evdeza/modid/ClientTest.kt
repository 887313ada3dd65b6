/*
 * Drives the augmenting table's client screen and its block-entity beam renderer against a Table
 * fixture, and checks what they draw. screenTexts points the shared client singleton at the
 * fixture, opens the screen for the player's open menu and collects its drawn text into a
 * GuiGraphicsExtractor. beams renders the table's block entity into a SubmitNodeCollector and
 * reads back its beam segments. Each test sets the level's game time by hand, because the beam
 * tests depend on when the pyramid was last checked.
 */
package evdeza.modid

import evdeza.modid.augment.AugmentType
import evdeza.modid.augment.AugmentationHelper
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.MenuScreens
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers
import net.minecraft.core.BlockPos
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ClientTest {
    private fun screenTexts(table: Table) = GuiGraphicsExtractor().also { graphics ->
        Minecraft.getInstance().level = table.level
        Minecraft.getInstance().player = table.player
        MenuScreens.open(table.player).extractRenderState(graphics, 0, 0, 0f)
    }

    @Test
    fun `the table screen shows the augment and catalysts, and its buttons upgrade`() {
        // A failureChance of 0 keeps the button press from failing, so the armor must come out
        // with some augment other than Speed.
        val table = Table("""{"failureChance": 0}""").apply { use() }
        table.menu.getSlot(0).set(TestHost.augmented(AugmentType.SPEED, 2))
        table.menu.getSlot(1).set(ItemStack(ModItems.CATALYST, 3))
        table.player.inventory.setItem(5, ItemStack(ModItems.CATALYST, 4))
        val graphics = screenTexts(table)
        // The count of 7 is the 3 catalysts in table slot 1 plus the 4 in player inventory slot 5,
        // so the screen counts both places; Speed II comes from the level 2 the armor carries.
        assertEquals(listOf("Augmenting Table", "Basic Upgrade", "Advanced Upgrade", "Current enchant:", "Speed II", "Catalysts: 7"), graphics.texts)
        assertEquals(listOf(Identifier.fromNamespaceAndPath("beacon-enchantments", "textures/gui/augmenting_table.png")), graphics.blits)

        val screen = MenuScreens.open(table.player)
        assertEquals("Costs more catalysts and levels; a higher chance of level II", screen.renderables[1].tooltip!!.message.string)
        // Pressing the button only sends the upgrade payload, and the tick on the next line is
        // what applies it on the server. Slot 1 held 3 catalysts, so the count of 0 that follows
        // means this advanced press used all three.
        screen.renderables[1].onPress()
        table.server.tick()
        assertEquals(0, table.entity.getItem(1).count)
        assertNotEquals(AugmentType.SPEED, AugmentationHelper.getActiveAugment(table.server.registryAccess(), table.entity.getItem(0))!!.first)
    }

    @Test
    fun `the screen reads none for armor without an augment and hints when no armor is in`() {
        val table = Table().apply { use() }
        assertTrue("Place armor to augment" in screenTexts(table).texts)
        table.menu.getSlot(0).set(TestHost.armor())
        val texts = screenTexts(table).texts
        assertTrue("None" in texts && "Place armor to augment" !in texts, texts.toString())
    }

    /**
     * The table's block entity is rendered into a fresh collector on each call, so every call
     * shows the current state.
     */
    private fun beams(table: Table) = SubmitNodeCollector().also { BlockEntityRenderers.render(table.entity, it) }.beams

    @Test
    fun `the beam is 64 gradient segments above a table on its pyramid, and none off it`() {
        // At game time 100, the 64 segments have y offsets 0, 5, …, 315 and are 5 high, starting
        // at y 10.75. Each colour has a low byte of 0xFF, and more than 32 distinct colours across
        // the segments show the gradient.
        val table = Table(pos = BlockPos(40, 10, 0)).apply { level.gameTime = 100 }
        val beams = beams(table)
        assertEquals(64, beams.size)
        assertEquals((0 until 64).map { it * 5 }, beams.map { it.yOffset })
        assertTrue(beams.all { it.y == 10.75 && it.height == 5 && it.color and 0xFF == 0xFF })
        assertTrue(beams.map { it.color }.toSet().size > 32)

        // (80, 5, 5) is 5 below the table at z +5, an edge block of the bottom 11×11 layer. Losing
        // that one block is enough to give no beam.
        val bare = Table(pos = BlockPos(80, 10, 0)).apply { level.gameTime = 100; level.setBlockAndUpdate(BlockPos(80, 5, 5), Blocks.AIR.defaultBlockState()) }
        assertEquals(0, beams(bare).size)
    }

    @Test
    fun `the structure is rechecked every 40 ticks`() {
        // The first render at tick 100 records the structure. At tick 139 the missing block under
        // the table is still not noticed and 64 segments remain. At tick 140, 40 ticks after the
        // first check, the beam is gone.
        val table = Table(pos = BlockPos(120, 10, 0)).apply { level.gameTime = 100 }
        beams(table)
        table.level.setBlockAndUpdate(BlockPos(120, 9, 0), Blocks.AIR.defaultBlockState())
        table.level.gameTime = 139
        assertEquals(64, beams(table).size)
        table.level.gameTime = 140
        assertEquals(0, beams(table).size)
    }
}
