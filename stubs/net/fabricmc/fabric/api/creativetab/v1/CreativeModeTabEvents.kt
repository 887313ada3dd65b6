// Stand-in for Fabric API's creative tab events (not the real host).
package net.fabricmc.fabric.api.creativetab.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.world.item.ItemLike

object CreativeModeTabEvents {
    class Output {
        val items = mutableListOf<ItemLike>()
        fun accept(item: ItemLike) { items += item }
    }

    fun interface ModifyOutput { fun modifyOutput(output: Output) }

    private val events = HashMap<String, Event<ModifyOutput>>()

    fun modifyOutputEvent(tab: String): Event<ModifyOutput> = events.getOrPut(tab) { Event() }

    /** What the host lists in [tab]: everything the listeners put there. */
    fun contents(tab: String): List<ItemLike> =
        Output().also { out -> modifyOutputEvent(tab).listeners.forEach { it.modifyOutput(out) } }.items
}
