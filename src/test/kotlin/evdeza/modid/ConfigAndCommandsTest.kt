/*
 * Checks that the user's config file is read, written back with defaults or replaced by defaults,
 * and covers the commands that act on it. TestHost.config writes the file and reloads it, and
 * TestHost.startServer gives each test a fresh world whose folder receives the mod's generated
 * recipe data pack. Commands run through the server's dispatcher with a console source whose
 * replies are collected, so the tests compare the reply text directly.
 */
package evdeza.modid

import com.google.gson.Gson
import com.mojang.brigadier.CommandSyntaxException
import evdeza.modid.config.BeaconEnchantmentsConfig
import evdeza.modid.config.ConfigData
import net.minecraft.commands.CommandSourceStack
import net.minecraft.world.level.storage.LevelResource
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ConfigAndCommandsTest {
    /**
     * The data pack's recipe folder, relative to the world's root folder.
     */
    private val recipes = "datapacks/beacon-enchantments-config/data/beacon-enchantments/recipe"

    @Test
    fun `a present config file is used, a missing one is written with the defaults, broken JSON gives the defaults`() {
        // Fields that are given replace the defaults. enchantmentWeights is replaced as a whole
        // map, so after this load it holds only beacon_speed.
        TestHost.config("""{"basicLevelCost": 5, "enchantmentWeights": {"beacon_speed": 9}}""")
        assertEquals(5, BeaconEnchantmentsConfig.data.basicLevelCost)
        assertEquals(mapOf("beacon_speed" to 9), BeaconEnchantmentsConfig.data.enchantmentWeights)
        TestHost.configFile.delete()
        BeaconEnchantmentsConfig.load()
        // When the file is missing, loading writes it out. Parsing it back and comparing it with
        // ConfigData() relies on ConfigData's equality to show that every field holds its default.
        assertEquals(ConfigData(), Gson().fromJson(TestHost.configFile.readText(), ConfigData::class.java))
        TestHost.config("{ not json")
        assertEquals(ConfigData(), BeaconEnchantmentsConfig.data)
    }

    @Test
    fun `the started server gets the recipe data pack, and reload rewrites it from the changed config`() {
        TestHost.config("{}")
        val server = TestHost.startServer()
        val world = server.getWorldPath(LevelResource.ROOT).toFile()
        assertTrue(world.resolve("datapacks/beacon-enchantments-config/pack.mcmeta").readText().contains("\"pack_format\""))
        assertTrue(world.resolve("$recipes/augmenting_table.json").readText().contains("minecraft:dragon_egg"))
        assertTrue(world.resolve("$recipes/catalyst.json").readText().contains("minecraft:nether_star"))

        // The file is changed without calling load, so only the reload command below can bring the
        // new catalyst recipe into the pack.
        TestHost.configFile.writeText("""{"recipes": {"catalyst": {"pattern": ["DD"], "key": {"D": "minecraft:dirt"}, "result": "beacon-enchantments:catalyst"}}}""")
        val source = server.createCommandSourceStack()
        // The leading slash is accepted, since the dispatcher drops it before matching.
        server.dispatcher.execute("/beaconenchantments reload", source)
        assertEquals(listOf("Config reloaded. Run /reload to apply recipe changes."), source.replies.map { it.string })
        assertTrue(world.resolve("$recipes/catalyst.json").readText().contains("\"pattern\": [\"DD\"]"))
    }

    @Test
    fun `reloadall reloads the server's selected packs, and players below level 2 are refused`() {
        TestHost.config("{}")
        val server = TestHost.startServer()
        val source = server.createCommandSourceStack()
        server.dispatcher.execute("beaconenchantments reloadall", source)
        assertEquals(listOf("Reloading all data packs..."), source.replies.map { it.string })
        // single() also checks that exactly one reload happened. The pack ids are listed in the
        // order vanilla, fabric, then the mod's file pack.
        assertEquals(listOf("vanilla", "fabric", "file/beacon-enchantments-config"), server.reloads.single())
        // A permission level of 1 fails the command's requirement, so the dispatcher finds no node
        // it may use and throws.
        assertThrows(CommandSyntaxException::class.java) { server.dispatcher.execute("beaconenchantments reload", CommandSourceStack(server, 1)) }
    }
}
