/*
 * Defines a serverbound upgrade packet carrying a single boolean and registers its codec and
 * receiver. On receipt, the handling is queued on the server. The request reaches tryUpgrade only
 * if the sender's open container is an AugmentingTableMenu at that moment.
 */
package evdeza.modid

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.Identifier
import evdeza.modid.BeaconEnchantments.MOD_ID
import evdeza.modid.screen.AugmentingTableMenu

object ModNetworking {
    /**
     * The whole payload is one Boolean, written as a single boolean on the buffer.
     */
    data class UpgradePayload(val advanced: Boolean) : CustomPacketPayload {
        override fun type(): CustomPacketPayload.Type<*> = TYPE

        companion object {
            val TYPE = CustomPacketPayload.Type<UpgradePayload>(
                Identifier.fromNamespaceAndPath(MOD_ID, "upgrade")
            )
            /**
             * Encoder and decoder mirror each other. A field written by one but not read by the
             * other would misalign the buffer.
             */
            val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, UpgradePayload> =
                StreamCodec.of(
                    { buf: RegistryFriendlyByteBuf, payload: UpgradePayload -> buf.writeBoolean(payload.advanced) },
                    { buf: RegistryFriendlyByteBuf -> UpgradePayload(buf.readBoolean()) }
                )
        }
    }

    fun register() {
        // Registers the payload type with its codec for serverbound play, so incoming packets of
        // this type can be decoded for the receiver below.
        PayloadTypeRegistry.serverboundPlay().register(UpgradePayload.TYPE, UpgradePayload.STREAM_CODEC)
        ServerPlayNetworking.registerGlobalReceiver(UpgradePayload.TYPE) { payload, context ->
            context.server().execute {
                val player = context.player()
                // The menu is checked when the task runs, so a packet sent while no table menu is
                // open is ignored without error.
                if (player.containerMenu is AugmentingTableMenu) {
                    (player.containerMenu as AugmentingTableMenu).tryUpgrade(player, payload.advanced)
                }
            }
        }
    }
}
