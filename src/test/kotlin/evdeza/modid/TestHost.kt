/*
 * Gives every test one shared copy of the mod, loaded as the host loads it, plus helpers that
 * build worlds, items and configs. The object's initializer runs once, on first use. It points the
 * loader's game folder at a new temporary folder and loads the mod while recording System.err in
 * loadLog. Table then combines the helpers: it writes the config, starts a server, builds the
 * pyramid, places the table and adds a player near it, so every test starts with a complete
 * working table.
 */
package evdeza.modid

import evdeza.modid.augment.AugmentType
import evdeza.modid.block.entity.AugmentingTableBlockEntity
import evdeza.modid.config.BeaconEnchantmentsConfig
import evdeza.modid.screen.AugmentingTableMenu
import example.Host
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.core.BlockPos
import net.minecraft.core.RegistryAccess
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.Registries
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.enchantment.ItemEnchantments
import net.minecraft.world.item.equipment.Equippable
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.BlockHitResult

/** The mod loaded once, as the host loads it, with its game folder in a temporary folder. */
object TestHost {
    /**
     * Config files and anything else the mod writes to its game folder go here, not into the real
     * run folder.
     */
    val gameDir = Files.createTempDirectory("beacon-enchantments")!!
    val configFile = gameDir.resolve("config/beacon-enchantments.json").toFile()
    /** What the mod logged while it loaded. */
    val loadLog: String

    init {
        // The game folder is set before the mod loads, so the mod sees the temporary folder from
        // its first read.
        FabricLoader.getInstance().gameDir = gameDir
        val err = System.err
        val log = ByteArrayOutputStream()
        // Standard error is redirected, with auto-flush, only while the mod loads. The finally
        // block restores it even if loading throws.
        System.setErr(PrintStream(log, true))
        try { Host.loadMods() } finally { System.setErr(err) }
        loadLog = log.toString()
    }

    /** Writes the config file as a user does and loads it. */
    fun config(json: String) {
        configFile.writeText(json)
        // Reloads straight after writing, so the config takes effect at once.
        BeaconEnchantmentsConfig.load()
    }

    /**
     * Each call starts a server on its own new temporary world folder, so servers never share
     * world data.
     */
    fun startServer() = MinecraftServer(Files.createTempDirectory("world")).also { it.start() }

    fun pyramid(level: Level, top: BlockPos) {
        // Layer n sits n blocks below the top and is a (2n+1)×(2n+1) square of gold. Layer 1 is
        // 3×3 and layer 5 is 11×11, which makes 285 blocks; the top position itself is left alone.
        for (layer in 1..5) for (x in -layer..layer) for (z in -layer..layer)
            level.setBlockAndUpdate(BlockPos(top.x + x, top.y - layer, top.z + z), Blocks.GOLD_BLOCK.defaultBlockState())
    }

    /**
     * Each call makes a new Item that stacks to 1, is equippable in the given slot and has 100
     * durability points, so damage values in the tests are out of 100.
     */
    fun armor(slot: EquipmentSlot = EquipmentSlot.CHEST) = ItemStack(Item(Item.Properties().stacksTo(1)
        .component(DataComponents.EQUIPPABLE, Equippable(slot)).component(DataComponents.MAX_DAMAGE, 100)))

    /** Armor that carries [type] at [level], as an upgrade leaves it. */
    fun augmented(type: AugmentType, level: Int) = armor().apply {
        // Looks up the enchantment for the augment's key in the shared registry. The Optional get
        // throws if the enchantment is not registered, and the armor ends up carrying only that
        // one enchantment.
        val holder = RegistryAccess.INSTANCE.lookupOrThrow(Registries.ENCHANTMENT).get(type.enchantmentKey).get()
        set(DataComponents.ENCHANTMENTS, ItemEnchantments.Mutable(ItemEnchantments.EMPTY).apply { set(holder, level) }.toImmutable())
    }
}

/** A table on a full pyramid in a started server, with a player with 30 levels near it. */
class Table(configJson: String = "{}", val pos: BlockPos = BlockPos(0, 10, 0)) {
    /**
     * Kotlin runs initializers in the order they are declared, so the config is written before the
     * server below is started.
     */
    init { TestHost.config(configJson) }
    val server: MinecraftServer = TestHost.startServer()
    val level = server.level
    /**
     * The player stands 2 blocks along z from the table at the default position, with the 30
     * levels that the upgrade costs are taken from.
     */
    val player = ServerPlayer(server).apply { x = 0.5; y = 11.0; z = 2.5; experienceLevel = 30 }

    init {
        // The pyramid is built first and the table is then placed on top of it.
        TestHost.pyramid(level, pos)
        level.setBlockAndUpdate(pos, ModBlocks.AUGMENTING_TABLE.defaultBlockState())
    }

    /**
     * This getter reads the level on every access, so it always gives the block entity at the
     * table's position right now.
     */
    val entity get() = level.getBlockEntity(pos) as AugmentingTableBlockEntity
    /**
     * This getter reads the player's open menu on every access, and the cast fails when no table
     * menu is open.
     */
    val menu get() = player.containerMenu as AugmentingTableMenu

    fun use() = level.getBlockState(pos).useWithoutItem(level, player, BlockHitResult(pos))
}
