// Stand-in for Minecraft's feature flags (not the real game).
package net.minecraft.world.flag

class FeatureFlagSet(val names: Set<String>)

object FeatureFlags {
    val VANILLA_SET = FeatureFlagSet(setOf("vanilla"))
}
