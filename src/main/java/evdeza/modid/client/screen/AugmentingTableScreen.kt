/*
 * Shows the augmenting table's container screen: it draws the background texture, a label for the
 * armor's current augment enchantment, a running catalyst count and a no-armor hint, and it adds
 * two buttons that ask the server for a basic or an advanced upgrade. Slot 0 is read as the armor
 * and slot 1 as the catalyst slot. Each frame's text is rebuilt from the menu's live slot
 * contents, so nothing is cached between frames. The buttons only send a payload, and the result
 * of any upgrade reaches this screen only through the menu's slots.
 */
package evdeza.modid.client.screen

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.components.Tooltip
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.client.renderer.RenderPipelines
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.util.ARGB
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.enchantment.ItemEnchantments
import evdeza.modid.BeaconEnchantments.MOD_ID
import evdeza.modid.ModItems
import evdeza.modid.ModNetworking
import evdeza.modid.augment.AugmentType
import evdeza.modid.screen.AugmentingTableMenu

class AugmentingTableScreen(
    menu: AugmentingTableMenu,
    inventory: Inventory,
    title: Component
) : AbstractContainerScreen<AugmentingTableMenu>(menu, inventory, title) {

    /**
     * The panel offsets are relative to leftPos/topPos, so text and buttons move with the centered
     * window.
     */
    companion object {
        private val TEXTURE = Identifier.fromNamespaceAndPath(MOD_ID, "textures/gui/augmenting_table.png")
        private const val PANEL_X = 78
        private const val PANEL_Y = 8
        private const val BTN_W = 90
        private const val BTN_H = 18
    }

    override fun init() {
        super.init()
        // Centers the title, e.g. a 60-pixel title in a 176-pixel-wide image starts at x = 58.
        titleLabelX = (imageWidth - font.width(title)) / 2

        // The buttons sit at panel offsets 26 and 48; being 18 high, that leaves a 4-pixel gap
        // between them and room above for the two label rows at offsets 0 and 10.
        addRenderableWidget(
            Button.builder(Component.translatable("beacon-enchantments.gui.basic_upgrade")) {
                // The boolean picks basic (false) or advanced (true); the click only sends the
                // payload, and any slot change comes back from the server.
                ClientPlayNetworking.send(ModNetworking.UpgradePayload(false))
            }.tooltip(Tooltip.create(Component.translatable("beacon-enchantments.gui.basic_upgrade.tooltip")))
                .bounds(leftPos + PANEL_X, topPos + PANEL_Y + 26, BTN_W, BTN_H)
                .build()
        )

        addRenderableWidget(
            Button.builder(Component.translatable("beacon-enchantments.gui.advanced_upgrade")) {
                ClientPlayNetworking.send(ModNetworking.UpgradePayload(true))
            }.tooltip(Tooltip.create(Component.translatable("beacon-enchantments.gui.advanced_upgrade.tooltip")))
                .bounds(leftPos + PANEL_X, topPos + PANEL_Y + 48, BTN_W, BTN_H)
                .build()
        )
    }

    override fun extractBackground(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick)
        // Copies an imageWidth by imageHeight region from texture coordinates 0,0 of a 256x256
        // sheet. It runs after super, so it paints over the default background.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0f, 0f, imageWidth, imageHeight, 256, 256)
    }

    override fun extractRenderState(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick)

        val armor = menu.getSlot(0).item
        val panelAbsX = leftPos + PANEL_X
        val panelAbsY = topPos + PANEL_Y

        val enchantLabel = Component.translatable("beacon-enchantments.gui.current_enchant")
        graphics.text(font, enchantLabel, panelAbsX, panelAbsY, ARGB.opaque(0x404040), false)

        // An empty armor slot skips the registry lookup and shows the same "none" text that
        // getAugmentLabel falls back to.
        val augmentLabel = if (!armor.isEmpty) getAugmentLabel(armor) else Component.translatable("beacon-enchantments.augment.none")
        graphics.text(font, augmentLabel, panelAbsX, panelAbsY + 10, ARGB.opaque(0x6030A0), false)

        // Catalysts in slots from index 2 onward plus the catalyst slot itself
        var catalystCount = 0
        for (i in 2 until menu.slots.size) {
            val s = menu.getSlot(i).item
            // Only stacks of the catalyst item count. For example, 3 in slot 1 and 10 in slot 5
            // display 13.
            if (!s.isEmpty && s.item == ModItems.CATALYST) catalystCount += s.count
        }
        val slotCatalyst = menu.getSlot(1).item
        if (!slotCatalyst.isEmpty && slotCatalyst.item == ModItems.CATALYST) catalystCount += slotCatalyst.count
        graphics.text(font, Component.translatable("beacon-enchantments.gui.catalysts", catalystCount), leftPos + 8, topPos + 74, ARGB.opaque(0x404040), false)

        if (armor.isEmpty) {
            graphics.text(font, Component.translatable("beacon-enchantments.gui.no_armor"), leftPos + 8, topPos + 84, ARGB.opaque(0x808080), false)
        }
    }

    /**
     * Checks augment types in declaration order and labels the first one whose enchantment is on
     * the stack. Level 2 reads "II", and every other positive level reads "I". Without a level,
     * without an enchantment registry or without a match, it returns "none".
     */
    private fun getAugmentLabel(armor: ItemStack): Component {
        val level = minecraft?.level ?: return Component.translatable("beacon-enchantments.augment.none")
        val registry = level.registryAccess().lookup(Registries.ENCHANTMENT).orElse(null) ?: return Component.translatable("beacon-enchantments.augment.none")
        val enchants = armor.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY)
        for (type in AugmentType.values()) {
            // An augment whose enchantment key is not in the registry is skipped rather than
            // failing the lookup.
            val entry = registry.get(type.enchantmentKey).orElse(null) ?: continue
            val lvl = enchants.getLevel(entry)
            if (lvl > 0) {
                val name = Component.translatable("enchantment.beacon-enchantments.${type.id}").string
                return Component.literal("$name ${if (lvl == 2) "II" else "I"}")
            }
        }
        return Component.translatable("beacon-enchantments.augment.none")
    }
}
