/*
 * Declares the mod's items in a deferred register under the schism namespace, so each supplier
 * runs only when Forge fires item registration after register(bus) has attached the register.
 * Plain items take default or chained properties. blockItem wraps each block from SchismBlocks in
 * a BlockItem. Each RegistryObject field resolves to its item only after that registration has
 * run.
 */
package com.pellevex.registry;

import com.pellevex.item.HauntingCureItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SchismItems {
    /**
     * Static initialisation fills this queue with every field below before register(bus) can run,
     * because calling that method loads the class first.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "schism");

    public static final RegistryObject<Item> FRAYED_COPPER_WIRE = ITEMS.register("frayed_copper_wire", () -> new Item(new Item.Properties()));
    /**
     * Property calls are chained on Item.Properties and passed in, but the item itself is still a
     * plain Item with no custom behaviour.
     */
    public static final RegistryObject<Item> CORROSIVE_ACID = ITEMS.register("corrosive_acid", () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    /**
     * This is the only entry here that builds a custom item class, HauntingCureItem, instead of a
     * plain Item.
     */
    public static final RegistryObject<Item> HAUNTING_CURE = ITEMS.register("haunting_cure", () -> new HauntingCureItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> CRACKED_SOLVENT_BOTTLE = ITEMS.register("cracked_solvent_bottle", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PRESERVED_SPIDER_EYE = ITEMS.register("preserved_spider_eye", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TISSUE_SAMPLE = ITEMS.register("tissue_sample", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> REACTIVE_GUNPOWDER = ITEMS.register("reactive_gunpowder", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SYRINGE = ITEMS.register("syringe", () -> new Item(new Item.Properties().m_41487_(16)));
    /**
     * From here on, each block item is registered under the path given, paired with its block's
     * RegistryObject from SchismBlocks.
     */
    public static final RegistryObject<Item> GENERATOR_CONSOLE = blockItem("generator_console", SchismBlocks.GENERATOR_CONSOLE);
    public static final RegistryObject<Item> RUSTED_BARS = blockItem("rusted_bars", SchismBlocks.RUSTED_BARS);
    public static final RegistryObject<Item> CHEMICAL_SYNTHESIS = blockItem("chemical_synthesis", SchismBlocks.CHEMICAL_SYNTHESIS);
    public static final RegistryObject<Item> ELEVATOR_BOUNDARY = blockItem("elevator_boundary", SchismBlocks.ELEVATOR_BOUNDARY);
    public static final RegistryObject<Item> HOSPITAL_LIGHT = blockItem("hospital_light", SchismBlocks.HOSPITAL_LIGHT);
    public static final RegistryObject<Item> WARD_DIRECTORY = blockItem("ward_directory", SchismBlocks.WARD_DIRECTORY);
    public static final RegistryObject<Item> HOSPITAL_WALL = blockItem("hospital_wall", SchismBlocks.HOSPITAL_WALL);
    public static final RegistryObject<Item> CRACKED_HOSPITAL_WALL = blockItem("cracked_hospital_wall", SchismBlocks.CRACKED_HOSPITAL_WALL);
    public static final RegistryObject<Item> HOSPITAL_FLOOR = blockItem("hospital_floor", SchismBlocks.HOSPITAL_FLOOR);
    public static final RegistryObject<Item> PADDED_WALL = blockItem("padded_wall", SchismBlocks.PADDED_WALL);
    public static final RegistryObject<Item> HOSPITAL_CEILING = blockItem("hospital_ceiling", SchismBlocks.HOSPITAL_CEILING);
    public static final RegistryObject<Item> RUSTED_METAL = blockItem("rusted_metal", SchismBlocks.RUSTED_METAL);
    public static final RegistryObject<Item> MORGUE_DRAWERS = blockItem("morgue_drawers", SchismBlocks.MORGUE_DRAWERS);

    private static RegistryObject<Item> blockItem(String name, RegistryObject<? extends Block> block) {
        // block.get() sits inside the supplier so it runs only when Forge builds items, which
        // happens after blocks are registered. Calling it while this class initialises would find
        // no block yet.
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Call this once with the mod event bus during mod construction, so the queued entries are
     * added when Forge fires item registration.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }

    /**
     * The constructor is private because the class only holds static registrations.
     */
    private SchismItems() {
    }
}
