// Stand-in for Fabric API's command registration event (not the real host).
package net.fabricmc.fabric.api.command.v2

import com.mojang.brigadier.CommandDispatcher
import net.fabricmc.fabric.api.event.Event
import net.minecraft.commands.CommandSourceStack
import net.minecraft.core.RegistryAccess

fun interface CommandRegistrationCallback {
    fun register(dispatcher: CommandDispatcher<CommandSourceStack>, registryAccess: RegistryAccess, environment: String)

    companion object {
        val EVENT = Event<CommandRegistrationCallback>()
    }
}
