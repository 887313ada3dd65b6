// Stand-in for Minecraft's text components (not the real game): keys resolve through the
// `assets/<namespace>/lang/en_us.json` files on the classpath.
package net.minecraft.network.chat

import com.google.gson.Gson
import net.minecraft.resources.ClasspathResources

class Component private constructor(private val key: String, private val args: Array<out Any>, private val translate: Boolean) {
    val string: String
        get() = if (!translate) key
            else LANGUAGE[key]?.format(*args.map { if (it is Component) it.string else it }.toTypedArray()) ?: key

    override fun toString() = string

    companion object {
        /**
         * Only en_us keys are loaded; the game uses the language the player picks.
         */
        private val LANGUAGE: Map<String, String> by lazy {
            ClasspathResources.find("assets", "lang/en_us.json").flatMap { (_, file) ->
                @Suppress("UNCHECKED_CAST")
                (Gson().fromJson(file.toFile().readText(), Map::class.java) as Map<String, String>).entries.map { it.toPair() }
            }.toMap()
        }

        fun literal(text: String) = Component(text, emptyArray(), false)
        fun translatable(key: String, vararg args: Any) = Component(key, args, true)
    }
}
