/*
 * Checks the end state of loading the mod once. That covers registry entries under one shared id,
 * the serverbound payload codec, creative tab contents, the reload command on a started server,
 * and the initialization message. Loading happens in TestHost's initializer, so it must be
 * triggered before any registry is read.
 */
package evdeza.modid

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.CreativeModeTabs
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LoadTest {
    @Test
    fun `loading the mod registers its content, tabs, commands and hooks`() {
        // Reading loadLog first runs TestHost's initializer, which loads the mod, so the
        // registries are filled before the lookups below.
        val log = TestHost.loadLog
        // The block, its item, its block entity type and its menu all use this one id.
        val id = Identifier.fromNamespaceAndPath("beacon-enchantments", "augmenting_table")
        assertEquals(ModItems.CATALYST, BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("beacon-enchantments", "catalyst")))
        assertEquals(ModBlocks.AUGMENTING_TABLE, BuiltInRegistries.BLOCK.getValue(id))
        assertEquals(ModBlocks.AUGMENTING_TABLE, (BuiltInRegistries.ITEM.getValue(id) as BlockItem).block)
        assertEquals(ModBlockEntities.AUGMENTING_TABLE, BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id))
        assertEquals(ModMenus.AUGMENTING_TABLE, BuiltInRegistries.MENU.getValue(id))
        assertTrue(PayloadTypeRegistry.serverboundPlay().codecs.containsKey(ModNetworking.UpgradePayload.TYPE.id))
        assertTrue(ModItems.CATALYST in CreativeModeTabEvents.contents(CreativeModeTabs.INGREDIENTS))
        assertTrue(ModBlocks.AUGMENTING_TABLE in CreativeModeTabEvents.contents(CreativeModeTabs.FUNCTIONAL_BLOCKS))
        val server = TestHost.startServer()
        // execute returns the command's own result, which is 1 for a successful reload.
        assertEquals(1, server.dispatcher.execute("beaconenchantments reload", server.createCommandSourceStack()))
        // The log is what the mod wrote to System.err while it loaded, so a missing message shows
        // up in the failure output.
        assertTrue(log.contains("Beacon Enchantments initialized."), log)
    }
}
