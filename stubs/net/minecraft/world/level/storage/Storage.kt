// Stand-in for Minecraft's world folders and save data (not the real game): save data is a plain store.
package net.minecraft.world.level.storage

class LevelResource(val id: String) {
    companion object {
        val ROOT = LevelResource("")
    }
}

interface ValueInput {
    fun read(key: String): Any?
}

/** Save data as it is written; it reads back as a [ValueInput]. */
class ValueOutput : ValueInput {
    private val values = HashMap<String, Any>()

    fun store(key: String, value: Any) { values[key] = value }
    override fun read(key: String) = values[key]
}
