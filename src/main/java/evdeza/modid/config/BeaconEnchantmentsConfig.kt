/*
 * Holds one ConfigData in memory and saves it as pretty-printed JSON in the Fabric config
 * directory. Until load runs, data holds the defaults. load either reads the file or writes the
 * defaults to it, and save writes data back.
 */
package evdeza.modid.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import net.fabricmc.loader.api.FabricLoader
import evdeza.modid.BeaconEnchantments

object BeaconEnchantmentsConfig {
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    private val configFile: File
        get() = FabricLoader.getInstance().configDir.resolve("beacon-enchantments.json").toFile()

    var data: ConfigData = ConfigData()
        private set

    fun load() {
        if (!configFile.exists()) {
            data = ConfigData()
            save()
            return
        }
        data = try {
            // Gson returns null for an empty file, so the elvis falls back to defaults.
            gson.fromJson(configFile.readText(), ConfigData::class.java) ?: ConfigData()
        } catch (e: Exception) {
            BeaconEnchantments.logger.error("Could not read {}, using defaults", configFile, e)
            ConfigData()
        }
    }

    fun save() {
        configFile.parentFile?.mkdirs()
        configFile.writeText(gson.toJson(data))
    }
}
