// Stand-in for Minecraft's custom payloads (not the real game).
package net.minecraft.network.protocol.common.custom

import net.minecraft.resources.Identifier

interface CustomPacketPayload {
    fun type(): Type<*>

    class Type<T : CustomPacketPayload>(val id: Identifier)
}
