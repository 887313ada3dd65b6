// Stand-in for Fabric Loader's entrypoint interfaces (not the real host).
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}

interface ClientModInitializer {
    fun onInitializeClient()
}
