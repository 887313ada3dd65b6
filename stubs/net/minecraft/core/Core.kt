// Stand-in for Minecraft's core types (not the real game): registries, holders, positions, lists.
package net.minecraft.core

import com.google.gson.JsonParser
import java.util.Optional
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ClasspathResources
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.enchantment.Enchantment

class Holder<T>(val value: T)

class Registry<T> {
    private val entries = LinkedHashMap<Identifier, Holder<T>>()

    fun get(key: ResourceKey<T>): Optional<Holder<T>> = Optional.ofNullable(entries[key.location])
    fun getValue(id: Identifier): T? = entries[id]?.value

    companion object {
        fun <V, T : V> register(registry: Registry<V>, id: Identifier, value: T): T {
            registry.entries[id] = Holder(value)
            return value
        }
    }
}

/** The game's data-driven registries; enchantments come from each `data/<namespace>/enchantment/<name>.json`. */
class RegistryAccess private constructor() {
    /**
     * Each enchantment keeps only its max_level from the JSON; the game reads the whole
     * definition.
     */
    private val enchantments = Registry<Enchantment>().also { registry ->
        ClasspathResources.find("data", "enchantment").forEach { (namespace, dir) ->
            dir.toFile().listFiles { f -> f.name.endsWith(".json") }!!.forEach { file ->
                val json = JsonParser.parseString(file.readText()).asJsonObject
                Registry.register(registry, Identifier.fromNamespaceAndPath(namespace, file.name.removeSuffix(".json")),
                    Enchantment(json["max_level"].asInt))
            }
        }
    }

    /**
     * Only the enchantment key resolves, and every other key gives an empty Optional; the game's
     * RegistryAccess holds every data-driven registry.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> lookup(key: ResourceKey<Registry<T>>): Optional<Registry<T>> =
        Optional.ofNullable((if (key == Registries.ENCHANTMENT) enchantments else null) as Registry<T>?)

    fun <T> lookupOrThrow(key: ResourceKey<Registry<T>>): Registry<T> = lookup(key).orElseThrow()

    companion object {
        val INSTANCE by lazy { RegistryAccess() }
    }
}

data class BlockPos(val x: Int, val y: Int, val z: Int) {
    fun asLong(): Long = (x.toLong() and 0x3FFFFFF shl 38) or (z.toLong() and 0x3FFFFFF shl 12) or (y.toLong() and 0xFFF)
}

class NonNullList<E> private constructor(list: MutableList<E>) : MutableList<E> by list {
    companion object {
        fun <E> withSize(size: Int, fill: E) = NonNullList(MutableList(size) { fill })
    }
}
