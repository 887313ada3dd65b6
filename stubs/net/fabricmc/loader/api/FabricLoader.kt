// Stand-in for Fabric Loader (not the real host): only the game and config folders.
package net.fabricmc.loader.api

import java.nio.file.Path

class FabricLoader private constructor() {
    /** The game folder; runs and tests set it, by default the working folder. */
    var gameDir: Path = Path.of("")
    val configDir: Path get() = gameDir.resolve("config")

    companion object {
        private val INSTANCE = FabricLoader()
        @JvmStatic fun getInstance() = INSTANCE
    }
}
