/*
 * Describes one shaped recipe: pattern rows, symbol-to-item key, result id.
 */
package evdeza.modid.config

data class RecipeConfig(
    val pattern: List<String> = emptyList(),
    val key: Map<String, String> = emptyMap(),
    val result: String = ""
)
