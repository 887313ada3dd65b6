// Stand-in for Minecraft's registry keys and built-in registries (not the real game).
package net.minecraft.core.registries

import net.minecraft.core.Registry
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.item.Item
import net.minecraft.world.item.enchantment.Enchantment
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntityType

object Registries {
    private fun <T> key(name: String) = ResourceKey<Registry<T>>(Identifier.withDefaultNamespace("root"), Identifier.withDefaultNamespace(name))
    val ITEM = key<Item>("item")
    val BLOCK = key<Block>("block")
    val ENCHANTMENT = key<Enchantment>("enchantment")
}

/**
 * These start empty and fill only through Registry.register; the game's come filled with vanilla
 * entries.
 */
object BuiltInRegistries {
    val ITEM = Registry<Item>()
    val BLOCK = Registry<Block>()
    val BLOCK_ENTITY_TYPE = Registry<BlockEntityType<*>>()
    val MENU = Registry<MenuType<*>>()
}
