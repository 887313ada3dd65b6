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
		// 1. Register the GUI
		MenuScreens.register(ModMenus.AUGMENTING_TABLE) { handler, playerInventory, title ->
			AugmentingTableScreen(handler, playerInventory, title)
		}

		// 2. Register the Beam Renderer
		BlockEntityRenderers.register(ModBlockEntities.AUGMENTING_TABLE) { context ->
			AugmentingTableBlockEntityRenderer(context)
		}
	}
}
