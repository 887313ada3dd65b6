// Stand-in for Minecraft's menu screen registry (not the real game).
package net.minecraft.client.gui.screens

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.MenuType

object MenuScreens {
    private val factories = HashMap<MenuType<*>, (AbstractContainerMenu, Inventory, Component) -> AbstractContainerScreen<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <M : AbstractContainerMenu, S : AbstractContainerScreen<M>> register(type: MenuType<M>, factory: (M, Inventory, Component) -> S) {
        factories[type] = factory as (AbstractContainerMenu, Inventory, Component) -> AbstractContainerScreen<*>
    }

    /**
     * What the client does when the server opens [player]'s menu: it makes its own menu of that type over its
     * own copy of the inventory, takes the server menu's slot contents, and shows the registered screen.
     */
    fun open(player: Player): AbstractContainerScreen<*> {
        val serverMenu = player.containerMenu!!
        val inventory = Inventory(player)
        val clientMenu = serverMenu.menuType!!.create(serverMenu.containerId, inventory)
        serverMenu.remote = clientMenu
        serverMenu.broadcastChanges()
        return factories.getValue(serverMenu.menuType)(clientMenu, inventory, player.menuTitle!!).also { it.init(Minecraft.getInstance()) }
    }
}
