/*
 * Client entry point that, at client startup, binds the augmenting table menu type to its screen
 * and the block entity type to its beam renderer. Each lambda is a factory the game calls whenever
 * it opens that menu or builds that renderer.
 */
package evdeza.modid.client

import net.fabricmc.api.ClientModInitializer
import net.minecraft.client.gui.screens.MenuScreens
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers
import evdeza.modid.ModBlockEntities
import evdeza.modid.ModMenus
import evdeza.modid.client.renderer.AugmentingTableBlockEntityRenderer
import evdeza.modid.client.screen.AugmentingTableScreen

object BeaconEnchantmentsClient : ClientModInitializer {
	override fun onInitializeClient() {
		// Register the GUI
		MenuScreens.register(ModMenus.AUGMENTING_TABLE) { handler, playerInventory, title ->
			AugmentingTableScreen(handler, playerInventory, title)
		}

		// Register the beam renderer
		BlockEntityRenderers.register(ModBlockEntities.AUGMENTING_TABLE) { context ->
			AugmentingTableBlockEntityRenderer(context)
		}
	}
}
