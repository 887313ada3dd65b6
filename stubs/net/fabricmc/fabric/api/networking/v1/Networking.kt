// Stand-in for Fabric API's server networking (not the real host): payloads arrive as bytes.
package net.fabricmc.fabric.api.networking.v1

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.Identifier
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer

class PayloadTypeRegistry private constructor() {
    val codecs = HashMap<Identifier, StreamCodec<RegistryFriendlyByteBuf, out CustomPacketPayload>>()

    fun <T : CustomPacketPayload> register(type: CustomPacketPayload.Type<T>, codec: StreamCodec<RegistryFriendlyByteBuf, T>) {
        // Unlike Fabric API, which throws for an id already registered, this stub lets a second
        // codec replace the first.
        codecs[type.id] = codec
    }

    companion object {
        private val SERVERBOUND = PayloadTypeRegistry()
        fun serverboundPlay() = SERVERBOUND
    }
}

object ServerPlayNetworking {
    class Context(private val server: MinecraftServer, private val player: ServerPlayer) {
        fun server() = server
        fun player() = player
    }

    fun interface PlayPayloadHandler<T> { fun receive(payload: T, context: Context) }

    private val receivers = HashMap<Identifier, PlayPayloadHandler<*>>()

    fun <T : CustomPacketPayload> registerGlobalReceiver(type: CustomPacketPayload.Type<T>, handler: PlayPayloadHandler<T>) {
        receivers[type.id] = handler
    }

    /** The server end of the connection: decodes [bytes] with the payload's codec and hands it to its receiver. */
    @Suppress("UNCHECKED_CAST")
    fun receive(id: Identifier, bytes: ByteArray, player: ServerPlayer) {
        val payload = PayloadTypeRegistry.serverboundPlay().codecs.getValue(id).decode(RegistryFriendlyByteBuf(bytes))
        (receivers.getValue(id) as PlayPayloadHandler<CustomPacketPayload>).receive(payload, Context(player.server, player))
    }
}
