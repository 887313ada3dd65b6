// Stand-in for Minecraft's StreamCodec (not the real game).
package net.minecraft.network.codec

interface StreamCodec<B, V> {
    fun encode(buf: B, value: V)
    fun decode(buf: B): V

    companion object {
        fun <B, V> of(encoder: (B, V) -> Unit, decoder: (B) -> V) = object : StreamCodec<B, V> {
            override fun encode(buf: B, value: V) = encoder(buf, value)
            override fun decode(buf: B) = decoder(buf)
        }
    }
}
