// Stand-in for Fabric API's server lifecycle and tick events (not the real host).
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.server.MinecraftServer

object ServerLifecycleEvents {
    fun interface ServerStarted { fun onServerStarted(server: MinecraftServer) }
    val SERVER_STARTED = Event<ServerStarted>()
}

object ServerTickEvents {
    fun interface EndTick { fun onEndTick(server: MinecraftServer) }
    val END_SERVER_TICK = Event<EndTick>()
}
