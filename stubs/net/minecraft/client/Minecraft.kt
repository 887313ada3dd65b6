// Stand-in for Minecraft's client (not the real game): the level and player it shows, and its window size.
package net.minecraft.client

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.Level

class Minecraft private constructor() {
    var level: Level? = null
    /** The connected player; the stand-in client sends its payloads for this player. */
    var player: ServerPlayer? = null
    var windowWidth = 427
    var windowHeight = 240

    companion object {
        private val INSTANCE = Minecraft()
        fun getInstance() = INSTANCE
    }
}
