// Stand-in for Minecraft's items and item stacks (not the real game): components fall back to the item's own.
package net.minecraft.world.item

import net.minecraft.core.component.DataComponentType
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.block.Block

/**
 * Imitates Minecraft's item classes and the item stacks that hold them.
 */
interface ItemLike

object CreativeModeTabs {
    const val INGREDIENTS = "ingredients"
    const val FUNCTIONAL_BLOCKS = "functional_blocks"
}

open class Item(properties: Properties) : ItemLike {
    val maxStackSize = properties.maxStackSize
    val components: Map<DataComponentType<*>, Any> = properties.components

    class Properties {
        var maxStackSize = 64
        val components = HashMap<DataComponentType<*>, Any>()

        fun stacksTo(size: Int) = apply { maxStackSize = size }
        fun setId(key: ResourceKey<Item>) = this
        fun <T : Any> component(type: DataComponentType<T>, value: T) = apply { components[type] = value }
    }
}

class BlockItem(val block: Block, properties: Properties) : Item(properties)

class ItemStack(val item: Item, var count: Int = 1) {
    private val components = HashMap<DataComponentType<*>, Any?>()

    val isEmpty get() = this === EMPTY || count <= 0
    val maxStackSize get() = item.maxStackSize

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: DataComponentType<T>): T? = (if (type in components) components[type] else item.components[type]) as T?
    fun <T> getOrDefault(type: DataComponentType<T>, default: T): T = get(type) ?: default
    fun <T> set(type: DataComponentType<T>, value: T?) { components[type] = value }

    fun shrink(amount: Int) { count -= amount }
    /**
     * An empty stack copies to a new zero-count stack here, unlike Minecraft, which returns EMPTY.
     */
    fun copy() = ItemStack(item, count).also { it.components.putAll(components) }
    fun split(amount: Int) = copy().also { it.count = minOf(amount, count); shrink(it.count) }

    companion object {
        val EMPTY = ItemStack(Item(Item.Properties()), 0)
        fun isSameItemSameComponents(a: ItemStack, b: ItemStack) = a.item == b.item && a.components == b.components
    }
}
