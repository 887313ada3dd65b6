/*
 * Data generator entry point whose callback registers no providers, so it generates nothing.
 */
package evdeza.modid.client

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator

object BeaconEnchantmentsDataGenerator : DataGeneratorEntrypoint {
	override fun onInitializeDataGenerator(fabricDataGenerator: FabricDataGenerator) {

	}
}
