// Stand-in for Minecraft's server player (not the real game): joins the server's level when made.
package net.minecraft.server.level

import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.player.Player

class ServerPlayer(val server: MinecraftServer) : Player(server.level) {
    init {
        server.level.playerList += this
    }
}
