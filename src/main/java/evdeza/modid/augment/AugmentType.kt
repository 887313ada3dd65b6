/*
 * Defines the six beacon augments. Each one is tied to a datapack enchantment key built from its
 * id, and to a mob effect whose amplifier comes from the enchantment level. pickRandom builds a
 * weighted pool of types and draws one entry from it, skipping the excluded type. It reads
 * BeaconEnchantmentsConfig.data again on every call, so weight changes apply to the next pick.
 */
package evdeza.modid.augment

import net.minecraft.core.Holder
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.item.enchantment.Enchantment
import evdeza.modid.BeaconEnchantments.MOD_ID
import evdeza.modid.config.BeaconEnchantmentsConfig

/**
 * Augment types that can be applied to items.
 *
 * Each type maps to an [Enchantment] entry in the datapack and to a beacon effect.
 *
 * @property maxLevel The maximum enchantment level (1–2) supported by this augment.
 * @property id The unique string identifier used in enchantment IDs
 *       and enchantment weight config entries (e.g. `"beacon_speed"`).
 * @property weight The default weight used when picking a random augment.
 *       Can be overridden per augment via [BeaconEnchantmentsConfig].
 */
enum class AugmentType(val id: String, val maxLevel: Int, val weight: Int) {
    SPEED("beacon_speed", 2, weight = 3),
    HASTE("beacon_haste", 2, weight = 3),
    RESISTANCE("beacon_resistance", 2, weight = 2),
    JUMP_BOOST("beacon_jump_boost", 2, weight = 2),
    STRENGTH("beacon_strength", 2, weight = 2),
    REGENERATION("beacon_regeneration", 1, weight = 1),
    ;

    /** The datapack enchantment key for this augment (e.g. `beacon-enchantments:beacon_speed`). */
    val enchantmentKey: ResourceKey<Enchantment> = ResourceKey.create(
        Registries.ENCHANTMENT,
        Identifier.fromNamespaceAndPath(MOD_ID, id)
    )

    /**
     * Returns the mob effect and amplifier for this augment.
     *
     * The amplifier is `level - 1`, so level 1 → amplifier 0 (effect level 1) and
     * level 2 → amplifier 1 (effect level 2). Regeneration always uses amplifier 0.
     *
     * @param level The enchantment level (1 or 2).
     * @return Pair of [MobEffect] holder and amplifier for the player effect.
     */
    fun getEffect(level: Int): Pair<Holder<MobEffect>, Int> = when (this) {
        // The amplifier is not clamped, so whatever level the caller passes maps straight through;
        // for example, level 2 gives amplifier 1.
        SPEED -> MobEffects.SPEED to (level - 1)
        HASTE -> MobEffects.HASTE to (level - 1)
        RESISTANCE -> MobEffects.RESISTANCE to (level - 1)
        JUMP_BOOST -> MobEffects.JUMP_BOOST to (level - 1)
        STRENGTH -> MobEffects.STRENGTH to (level - 1)
        // The level argument is ignored here, so a level-2 Regeneration enchantment still yields
        // amplifier 0.
        REGENERATION -> MobEffects.REGENERATION to 0
    }

    companion object {
        /**
         * Picks a random [AugmentType], using per-augment weights from config.
         * If a config entry is absent, falls back to [AugmentType.weight].
         * Falls back to any type if all are excluded.
         *
         * @param exclude An augment to skip, such as the currently-applied one.
         * @return A randomly chosen [AugmentType], different from [exclude] when possible.
         */
        fun pickRandom(exclude: AugmentType? = null): AugmentType {
            val configWeights = BeaconEnchantmentsConfig.data.enchantmentWeights
            // Comparing against null keeps every entry, so a null exclude leaves all six types as
            // candidates.
            val candidates = entries.filter { it != exclude }
            val source = if (candidates.isEmpty()) entries else candidates
            val pool = source.flatMap { t ->
                val w = (configWeights[t.id] ?: t.weight).coerceAtLeast(1)
                // Each type fills w slots. With default weights and exclude = SPEED, the pool is
                // 3+2+2+2+1 = 10 slots, and HASTE is drawn with chance 3/10.
                List(w) { t }
            }
            // The pool is never empty, because source is never empty and every type contributes at
            // least one slot.
            return pool.random()
        }
    }
}
