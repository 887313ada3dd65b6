/*
 * Registers the augmenting table's block entity type under the mod's namespace and stores the
 * result for later lookups.
 */
package evdeza.modid

import net.fabricmc.fabric.api.`object`.builder.v1.block.entity.FabricBlockEntityTypeBuilder
import net.minecraft.core.Registry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.level.block.entity.BlockEntityType
import evdeza.modid.BeaconEnchantments.MOD_ID
import evdeza.modid.block.entity.AugmentingTableBlockEntity

object ModBlockEntities {
    /**
     * Reading this before register() has run throws UninitializedPropertyAccessException.
     */
    lateinit var AUGMENTING_TABLE: BlockEntityType<AugmentingTableBlockEntity>

    fun register() {
        val id = Identifier.fromNamespaceAndPath(MOD_ID, "augmenting_table")
        // The type is tied to ModBlocks.AUGMENTING_TABLE, which onInitialize registers in the step
        // just before this one.
        AUGMENTING_TABLE = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE,
            id,
            FabricBlockEntityTypeBuilder.create(::AugmentingTableBlockEntity, ModBlocks.AUGMENTING_TABLE).build()
        )
    }
}
