// Stand-in for Minecraft's mob effects (not the real game).
package net.minecraft.world.effect

import net.minecraft.core.Holder

/**
 * The game's MobEffect instead takes a category and colour.
 */
class MobEffect(val name: String)

object MobEffects {
    val SPEED = Holder(MobEffect("speed"))
    val HASTE = Holder(MobEffect("haste"))
    val RESISTANCE = Holder(MobEffect("resistance"))
    val JUMP_BOOST = Holder(MobEffect("jump_boost"))
    val STRENGTH = Holder(MobEffect("strength"))
    val REGENERATION = Holder(MobEffect("regeneration"))
}

class MobEffectInstance(
    val effect: Holder<MobEffect>,
    var duration: Int,
    val amplifier: Int,
    val ambient: Boolean,
    val visible: Boolean,
    val showIcon: Boolean
)
