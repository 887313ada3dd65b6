// Stand-in for Minecraft's command sources and command helpers (not the real game).
package net.minecraft.commands

import com.mojang.brigadier.LiteralArgumentBuilder
import net.minecraft.network.chat.Component
import net.minecraft.server.MinecraftServer

class CommandSourceStack(val server: MinecraftServer, private val permissionLevel: Int) {
    val replies = mutableListOf<Component>()

    fun hasPermission(level: Int) = permissionLevel >= level
    /**
     * The broadcast flag is ignored; the game also tells operators when it is true.
     */
    fun sendSuccess(message: () -> Component, broadcast: Boolean) { replies += message() }
}

object Commands {
    const val LEVEL_GAMEMASTERS = 2

    fun literal(name: String) = LiteralArgumentBuilder<CommandSourceStack>(name)
    fun hasPermission(level: Int): (CommandSourceStack) -> Boolean = { it.hasPermission(level) }
}
