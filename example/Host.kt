// The start: does Fabric Loader's and the game's part on the stand-in host in stubs/, and no more. It
// loads the mod from fabric.mod.json, starts a server on run/world and runs each line of standard input
// as a console command.
package example

import com.google.gson.JsonParser
import com.mojang.brigadier.CommandSyntaxException
import java.nio.file.Path
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.server.MinecraftServer

object Host {
    /** Calls each `main` entrypoint, then each `client` one, as the game client with its integrated server does. */
    fun loadMods() {
        val entrypoints = JsonParser.parseString(javaClass.classLoader.getResource("fabric.mod.json")!!.readText())
            .asJsonObject.getAsJsonObject("entrypoints")
        fun instances(name: String) = entrypoints.getAsJsonArray(name).map { it.asJsonObject }.map { entry ->
            val type = Class.forName(entry["value"].asString)
            if (entry["adapter"]?.asString == "kotlin") type.getField("INSTANCE").get(null) else type.getDeclaredConstructor().newInstance()
        }
        instances("main").forEach { (it as ModInitializer).onInitialize() }
        instances("client").forEach { (it as ClientModInitializer).onInitializeClient() }
    }
}

fun main() {
    FabricLoader.getInstance().gameDir = Path.of("run")
    Host.loadMods()
    val server = MinecraftServer(Path.of("run", "world"))
    server.start()
    println("Server started on run/world; type console commands, one a line.")
    generateSequence(::readLine).filter { it.isNotBlank() }.forEach { line ->
        val source = server.createCommandSourceStack()
        try {
            server.dispatcher.execute(line, source)
            source.replies.forEach { println(it.string) }
        } catch (e: CommandSyntaxException) {
            println("Error: ${e.message}")
        }
    }
}
