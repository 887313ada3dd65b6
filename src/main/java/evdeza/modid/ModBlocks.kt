/*
 * Builds the augmenting table block, then registers it and its BlockItem under the same
 * "augmenting_table" path in the block and item registries, and lists it in the functional blocks
 * creative tab. The block instance is created when ModBlocks is first accessed. It is registered
 * only when register() runs.
 */
package evdeza.modid

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents
import net.minecraft.core.Registry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.CreativeModeTabs
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.SoundType
import net.minecraft.world.level.block.state.BlockBehaviour
import evdeza.modid.BeaconEnchantments.MOD_ID
import evdeza.modid.block.AugmentingTableBlock

object ModBlocks {
    /**
     * The ResourceKey given to setId uses the same id as the block registration below, and the two
     * are kept identical.
     */
    val AUGMENTING_TABLE: Block = AugmentingTableBlock(
        BlockBehaviour.Properties
            .of()
            .strength(3.5f)
            .requiresCorrectToolForDrops()
            .sound(SoundType.STONE)
            .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(MOD_ID, "augmenting_table")))
    )

    fun register() {
        Registry.register(
            BuiltInRegistries.BLOCK,
            Identifier.fromNamespaceAndPath(MOD_ID, "augmenting_table"),
            AUGMENTING_TABLE
        )
        // The BlockItem gets its own key in the item registry with the same path, so the block and
        // its item share one id.
        Registry.register(
            BuiltInRegistries.ITEM,
            Identifier.fromNamespaceAndPath(MOD_ID, "augmenting_table"),
            BlockItem(
                AUGMENTING_TABLE,
                Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MOD_ID, "augmenting_table")))
            )
        )

        // accept takes the block as an ItemLike, which resolves to the BlockItem registered just
        // above.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS).register { output ->
            output.accept(AUGMENTING_TABLE)
        }
    }
}
