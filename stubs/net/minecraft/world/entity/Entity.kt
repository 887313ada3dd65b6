// Stand-in for Minecraft's equipment slots and container users (not the real game).
package net.minecraft.world.entity

enum class EquipmentSlot { MAINHAND, FEET, LEGS, CHEST, HEAD }

interface ContainerUser
