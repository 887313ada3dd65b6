// Stand-in for Minecraft's resource ids and resource lookup (not the real game).
package net.minecraft.resources

import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.isDirectory
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlin.io.path.toPath

data class Identifier(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        fun fromNamespaceAndPath(namespace: String, path: String) = Identifier(namespace, path)
        fun withDefaultNamespace(path: String) = Identifier("minecraft", path)
    }
}

data class ResourceKey<T>(val registry: Identifier, val location: Identifier) {
    companion object {
        fun <T> create(registryKey: ResourceKey<out net.minecraft.core.Registry<T>>, location: Identifier) =
            ResourceKey<T>(registryKey.location, location)
    }
}

/** The game's resources: the mods' `assets/` and `data/` folders, read from the classpath folders. */
object ClasspathResources {
    /** Each `<root>/<namespace>/<path>` that exists, as namespace and path. */
    fun find(root: String, path: String): List<Pair<String, Path>> =
        javaClass.classLoader.getResources(root).toList().filter { it.protocol == "file" }
            .flatMap { it.toURI().toPath().listDirectoryEntries() }.filter { it.isDirectory() }
            .map { it.name to it.resolve(path) }.filter { Files.exists(it.second) }
}
