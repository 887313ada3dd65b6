/*
 * Registers the operator-only beaconenchantments command, whose reload and reloadall subcommands
 * reload the mod config and rewrite a world-local data pack of shaped crafting recipes from it.
 * Both subcommands call load before writeConfigDataPack, so the files reflect the newly read
 * config. Only reloadall then reloads server resources, so after a plain reload the recipe changes
 * wait for /reload.
 */
package evdeza.modid.command

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.network.chat.Component
import net.minecraft.server.MinecraftServer
import net.minecraft.world.level.storage.LevelResource
import evdeza.modid.config.BeaconEnchantmentsConfig
import evdeza.modid.config.RecipeConfig

object BeaconEnchantmentsCommands {

    fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        dispatcher.register(
            Commands.literal("beaconenchantments")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("reload")
                    .executes { ctx ->
                        val source = ctx.source
                        BeaconEnchantmentsConfig.load()
                        writeConfigDataPack(source.server)
                        source.sendSuccess({ Component.literal("Config reloaded. Run /reload to apply recipe changes.") }, true)
                        // Returning 1 reports one successful execution to Brigadier.
                        1
                    }
                )
                .then(Commands.literal("reloadall")
                    .executes { ctx ->
                        val source = ctx.source
                        BeaconEnchantmentsConfig.load()
                        writeConfigDataPack(source.server)
                        source.sendSuccess({ Component.literal("Reloading all data packs...") }, true)
                        // Reloads with the currently selected pack ids, so the freshly written
                        // pack is read again without changing which packs are enabled.
                        source.server.reloadResources(source.server.packRepository.selectedIds)
                        1
                    }
                )
        )
    }

    fun writeConfigDataPack(server: MinecraftServer) {
        val worldDir = server.getWorldPath(LevelResource.ROOT).toFile()
        val packDir = worldDir.resolve("datapacks/beacon-enchantments-config")
        val recipeDir = packDir.resolve("data/beacon-enchantments/recipe")
        // mkdirs creates the pack folder and the recipe folder in one call.
        recipeDir.mkdirs()

        // pack.mcmeta and each recipe file are overwritten in full on every call.
        packDir.resolve("pack.mcmeta").writeText("""{"pack":{"pack_format":107,"description":"Beacon Enchantments Config Recipes"}}""")

        BeaconEnchantmentsConfig.data.recipes.forEach { (name, recipe) ->
            recipeDir.resolve("$name.json").writeText(buildRecipeJson(recipe))
        }
    }

    /**
     * Builds the JSON by string templating. For example, pattern ["AB","CD"] becomes "AB", "CD",
     * and key A to minecraft:diamond becomes "A": "minecraft:diamond". The result count is always
     * 1.
     */
    private fun buildRecipeJson(recipe: RecipeConfig): String {
        val pattern = recipe.pattern.joinToString(", ") { "\"$it\"" }
        val keys = recipe.key.entries.joinToString(",\n    ") { (k, v) -> "\"$k\": \"$v\"" }
        return """{
  "type": "minecraft:crafting_shaped",
  "category": "misc",
  "pattern": [$pattern],
  "key": {
    $keys
  },
  "result": {
    "count": 1,
    "id": "${recipe.result}"
  }
}"""
    }
}
