/*
 * Defines the default mod settings: catalyst and level costs for the basic and advanced tiers,
 * failure and tier 2 chances, a durability percentage, enchantment weights, and two shaped recipes
 * built from RecipeConfig.
 */
package evdeza.modid.config

/**
 * Every parameter has a default, so ConfigData() gives the full set used when the file is missing
 * or unreadable. Chances are fractions, such as 0.50, while durabilityRemovalPercent is on a 0–100
 * scale, such as 15.0. The six weights add up to 13.
 */
data class ConfigData(
    // Reagent costs
    val basicCatalystCost: Int = 1,
    val basicLevelCost: Int = 10,
    val advancedCatalystCost: Int = 3,
    val advancedLevelCost: Int = 20,

    // Failure & Tier 2
    val failureChance: Double = 0.50,
    val durabilityRemovalPercent: Double = 15.0,
    val basicTier2Chance: Double = 0.25,
    val advancedTier2Chance: Double = 0.60,

    // Enchantment weights
    val enchantmentWeights: Map<String, Int> = mapOf(
        "beacon_speed" to 3,
        "beacon_haste" to 3,
        "beacon_resistance" to 2,
        "beacon_jump_boost" to 2,
        "beacon_strength" to 2,
        "beacon_regeneration" to 1
    ),

    // Recipes
    val recipes: Map<String, RecipeConfig> = mapOf(
        "augmenting_table" to RecipeConfig(
            pattern = listOf("GBG", "ODO", "GSG"),
            key = mapOf(
                "G" to "minecraft:gold_block",
                "B" to "minecraft:glass",
                "O" to "minecraft:obsidian",
                "D" to "minecraft:dragon_egg",
                "S" to "minecraft:beacon"
            ),
            result = "beacon-enchantments:augmenting_table"
        ),
        "catalyst" to RecipeConfig(
            pattern = listOf("GGG", "GNG", "ODO"),
            key = mapOf(
                "G" to "minecraft:glass",
                "N" to "minecraft:nether_star",
                "O" to "minecraft:gold_block",
                "D" to "minecraft:diamond"
            ),
            result = "beacon-enchantments:catalyst"
        )
    )
)
