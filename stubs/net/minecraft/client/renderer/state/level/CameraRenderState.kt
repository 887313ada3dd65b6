// Stand-in for Minecraft's camera render state (not the real renderer).
package net.minecraft.client.renderer.state.level

class CameraRenderState
