/*
 * Defines the catalyst item, which stacks to 64 and always shows an enchantment glint. register()
 * adds it to the item registry under "catalyst" and lists it in the ingredients creative tab.
 */
package evdeza.modid

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents
import net.minecraft.core.Registry
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.CreativeModeTabs
import net.minecraft.world.item.Item
import evdeza.modid.BeaconEnchantments.MOD_ID

object ModItems {
    /**
     * Built when ModItems is first accessed. The key passed to setId matches the id used in
     * register().
     */
    val CATALYST: Item = Item(
        Item.Properties()
            .stacksTo(64)
            .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MOD_ID, "catalyst")))
            .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)
    )

    fun register() {
        Registry.register(
            BuiltInRegistries.ITEM,
            Identifier.fromNamespaceAndPath(MOD_ID, "catalyst"),
            CATALYST
        )

        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS).register { output ->
            output.accept(CATALYST)
        }
    }
}
