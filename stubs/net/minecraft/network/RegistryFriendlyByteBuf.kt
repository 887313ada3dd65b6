// Stand-in for Minecraft's packet buffer (not the real game): booleans over a byte array.
package net.minecraft.network

import java.io.ByteArrayOutputStream

class RegistryFriendlyByteBuf(private val input: ByteArray = ByteArray(0)) {
    private val output = ByteArrayOutputStream()
    private var readIndex = 0

    fun writeBoolean(value: Boolean) = output.write(if (value) 1 else 0)
    fun readBoolean() = input[readIndex++].toInt() != 0
    fun toByteArray(): ByteArray = output.toByteArray()
}
