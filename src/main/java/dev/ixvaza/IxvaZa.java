/*
 * Entry point of the ixvaza mod. It declares deferred registers for entity types, items and sound
 * events and fills them with three broadcast sounds, one entity type and two items. Construction
 * attaches the registers and two listeners to the mod event bus, registers the common config,
 * calls Network.init and registers an Encounters instance on the game event bus.
 */
package dev.ixvaza;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(IxvaZa.ID)
public final class IxvaZa {
    public static final String ID = "ixvaza";
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ID);

    /**
     * Each sound name matches a BroadcastVariant sound field, e.g. CANADA_INFECTED uses
     * canada_infected, so renaming an event here means renaming it there too.
     */
    public static final RegistryObject<SoundEvent> BROADCAST = SOUNDS.register("civil_emergency",
            () -> SoundEvent.m_262824_(new ResourceLocation(ID, "civil_emergency")));
    public static final RegistryObject<SoundEvent> CANADA = SOUNDS.register("canada_emergency",
            () -> SoundEvent.m_262824_(new ResourceLocation(ID, "canada_emergency")));
    public static final RegistryObject<SoundEvent> INFECTED = SOUNDS.register("canada_infected",
            () -> SoundEvent.m_262824_(new ResourceLocation(ID, "canada_infected")));

    public static final RegistryObject<EntityType<Observer>> OBSERVER = ENTITIES.register("observer",
            () -> EntityType.Builder.m_20704_(Observer::new, MobCategory.MONSTER)
                    .m_20699_(0.65f, 2.9f).m_20702_(10).m_20712_(ID + ":observer"));
    public static final RegistryObject<Item> RECEIVER = ITEMS.register("signal_receiver",
            () -> new SignalReceiver(new Item.Properties().m_41487_(1)));
    /**
     * Takes the OBSERVER registry object rather than the entity type, because the type exists only
     * once the entity register fires; the two ints are the egg colours.
     */
    public static final RegistryObject<Item> EGG = ITEMS.register("observer_spawn_egg",
            () -> new ForgeSpawnEggItem(OBSERVER, 0x111318, 0xe3e4cd, new Item.Properties()));

    public IxvaZa() {
        // The registers take effect only once attached to the mod bus; one left unattached would
        // leave its entries empty.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        ITEMS.register(bus);
        SOUNDS.register(bus);
        bus.addListener(this::attributes);
        bus.addListener(this::creative);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Settings.SPEC);
        Network.init();
        MinecraftForge.EVENT_BUS.register(new Encounters());
    }

    private void attributes(EntityAttributeCreationEvent event) {
        // Pairs the OBSERVER type with the attribute set built from Observer.attributes().
        event.put(OBSERVER.get(), Observer.attributes().m_22265_());
    }

    private void creative(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared by reference; the receiver goes to one tab, the egg to another,
        // and every other tab gets nothing.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(RECEIVER);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(EGG);
        }
    }
}
