/*
 * Acts as the mod's entry point. onInitialize loads the config, registers items, blocks, block
 * entities, menus, networking and the per-tick augment handler, then hooks up commands and a step
 * that writes a config data pack once the server has started.
 */
package evdeza.modid

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import org.slf4j.LoggerFactory
import evdeza.modid.command.BeaconEnchantmentsCommands
import evdeza.modid.config.BeaconEnchantmentsConfig

object BeaconEnchantments : ModInitializer {
    const val MOD_ID = "beacon-enchantments"

    internal val logger = LoggerFactory.getLogger(MOD_ID)

    override fun onInitialize() {
        // Runs ahead of every registration call below.
        BeaconEnchantmentsConfig.load()
        ModItems.register()
        ModBlocks.register()
        // Comes after ModBlocks.register() because the block entity type is built around the
        // augmenting table block.
        ModBlockEntities.register()
        ModMenus.register()
        ModNetworking.register()
        AugmentationTickHandler.register()

        // Commands go through the callback, so they are added whenever a command dispatcher is
        // built rather than once here.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            BeaconEnchantmentsCommands.register(dispatcher)
        }

        // The data pack is written only after the server has started, when a MinecraftServer
        // instance exists to pass in.
        ServerLifecycleEvents.SERVER_STARTED.register { server ->
            BeaconEnchantmentsCommands.writeConfigDataPack(server)
        }

        logger.info("Beacon Enchantments initialized.")
    }
}
