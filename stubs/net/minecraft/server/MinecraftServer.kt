// Stand-in for Minecraft's server (not the real game): one level, a task queue, ticks, commands
// and the world's pack list. Minecraft's own data loading is not rebuilt.
package net.minecraft.server

import com.mojang.brigadier.CommandDispatcher
import java.nio.file.Path
import kotlin.io.path.exists
import kotlin.io.path.isDirectory
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.commands.CommandSourceStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.storage.LevelResource
import org.slf4j.LoggerFactory

class PackRepository(private val worldDir: Path) {
    /** The built-in packs and each folder under `<world>/datapacks`. */
    val selectedIds: Collection<String>
        get() = listOf("vanilla", "fabric") + worldDir.resolve("datapacks").let { dir ->
            if (dir.exists()) dir.listDirectoryEntries().filter { it.isDirectory() }.map { "file/${it.name}" }.sorted() else emptyList()
        }
}

class MinecraftServer(private val worldDir: Path) {
    val level = Level()
    val allLevels get() = listOf(level)
    val dispatcher = CommandDispatcher<CommandSourceStack>()
    val packRepository = PackRepository(worldDir)
    /** Each pack list that reloadResources was asked to load. */
    val reloads = mutableListOf<Collection<String>>()
    private val tasks = ArrayDeque<Runnable>()

    fun registryAccess() = level.registryAccess()
    fun getWorldPath(resource: LevelResource): Path = worldDir.resolve(resource.id)
    fun execute(task: Runnable) = tasks.addLast(task)
    /**
     * Only logs and records the list; the game reloads the packs' data and returns a future.
     */
    fun reloadResources(ids: Collection<String>) {
        LoggerFactory.getLogger("MinecraftServer").info("Reloading data packs: {}", ids)
        reloads += ids.toList()
    }
    fun createCommandSourceStack() = CommandSourceStack(this, 4)

    fun start() {
        CommandRegistrationCallback.EVENT.listeners.forEach { it.register(dispatcher, registryAccess(), "integrated") }
        ServerLifecycleEvents.SERVER_STARTED.listeners.forEach { it.onServerStarted(this) }
    }

    fun tick() {
        while (tasks.isNotEmpty()) tasks.removeFirst().run()
        allLevels.forEach { it.tick() }
        // Only the end-of-tick event fires here; Fabric also fires a start-of-tick event.
        ServerTickEvents.END_SERVER_TICK.listeners.forEach { it.onEndTick(this) }
    }
}
