/*
 * Registers the augmenting table's menu type and stores it in a lateinit field, which is only
 * usable after register() has run.
 */
package evdeza.modid

import net.minecraft.core.Registry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.flag.FeatureFlags
import net.minecraft.world.inventory.MenuType
import evdeza.modid.BeaconEnchantments.MOD_ID
import evdeza.modid.screen.AugmentingTableMenu

object ModMenus {
    lateinit var AUGMENTING_TABLE: MenuType<AugmentingTableMenu>

    fun register() {
        val id = Identifier.fromNamespaceAndPath(MOD_ID, "augmenting_table")
        AUGMENTING_TABLE = Registry.register(
            BuiltInRegistries.MENU,
            id,
            MenuType({ containerId, inventory -> AugmentingTableMenu(containerId, inventory) }, FeatureFlags.VANILLA_SET)
        )
    }
}
