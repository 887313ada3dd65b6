// Stand-in for Fabric API's client networking (not the real host): sends to the connected server.
package net.fabricmc.fabric.api.client.networking.v1

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.client.Minecraft
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload

object ClientPlayNetworking {
    @Suppress("UNCHECKED_CAST")
    fun send(payload: CustomPacketPayload) {
        val id = payload.type().id
        val codec = PayloadTypeRegistry.serverboundPlay().codecs.getValue(id) as StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>
        val buf = RegistryFriendlyByteBuf()
        codec.encode(buf, payload)
        // No connection here: the encoded payload goes straight to the server receiver.
        ServerPlayNetworking.receive(id, buf.toByteArray(), Minecraft.getInstance().player!!)
    }
}
