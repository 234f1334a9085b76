/*
 * Declares the mod's seven entity types in a deferred register and wires in the setup they need.
 * register(bus) adds the types to the bus along with two listeners. One listener puts a built
 * attribute set for each type when EntityAttributeCreationEvent fires. The other registers ground
 * spawn placement rules for two of the monsters during common setup. Each builder sets a
 * MobCategory, two floats through m_20699_, an m_20702_ value and an id string equal to its
 * registry name.
 */
package com.pellevex.registry;

import com.pellevex.entity.HospitalGuardEntity;
import com.pellevex.entity.HospitalPatientEntity;
import com.pellevex.entity.HuskEntity;
import com.pellevex.entity.SkinFlayerEntity;
import com.pellevex.entity.SkinWalkerEntity;
import com.pellevex.entity.SurgicalCrawlerEntity;
import com.pellevex.entity.WardShadeEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SchismEntities {
    /**
     * Types live under the "schism" namespace, and the string passed to m_20712_ in each builder
     * repeats the registry name.
     */
    private static final DeferredRegister<EntityType<?>> TYPES = DeferredRegister.create(
        ForgeRegistries.ENTITY_TYPES, "schism"
    );

    public static final RegistryObject<EntityType<HospitalGuardEntity>> HOSPITAL_GUARD =
        TYPES.register("hospital_guard", () -> EntityType.Builder.<HospitalGuardEntity>m_20704_(
                HospitalGuardEntity::new, MobCategory.MONSTER
            ).m_20699_(0.65f, 2.7f).m_20702_(10)
            .m_20712_("hospital_guard"));

    /**
     * One of two CREATURE entries, and it has an extra m_20717_(1) call that no other type here
     * makes.
     */
    public static final RegistryObject<EntityType<HospitalPatientEntity>> HOSPITAL_PATIENT =
        TYPES.register("hospital_patient", () -> EntityType.Builder.<HospitalPatientEntity>m_20704_(
                HospitalPatientEntity::new, MobCategory.CREATURE
            ).m_20699_(0.6f, 1.8f).m_20702_(10).m_20717_(1)
            .m_20712_("hospital_patient"));

    /**
     * Listed as CREATURE rather than MONSTER, like the patient.
     */
    public static final RegistryObject<EntityType<HuskEntity>> HUSK =
        TYPES.register("husk", () -> EntityType.Builder.<HuskEntity>m_20704_(
                HuskEntity::new, MobCategory.CREATURE
            ).m_20699_(0.6f, 1.8f).m_20702_(10)
            .m_20712_("husk"));

    public static final RegistryObject<EntityType<SkinFlayerEntity>> SKIN_FLAYER =
        TYPES.register("skin_flayer", () -> EntityType.Builder.<SkinFlayerEntity>m_20704_(
                SkinFlayerEntity::new, MobCategory.MONSTER
            ).m_20699_(0.9f, 3.4f).m_20702_(12)
            .m_20712_("skin_flayer"));

    /**
     * Has the largest m_20702_ value here, 14; the flayer uses 12 and the other types use 10.
     */
    public static final RegistryObject<EntityType<SkinWalkerEntity>> SKIN_WALKER =
        TYPES.register("skin_walker", () -> EntityType.Builder.<SkinWalkerEntity>m_20704_(
                SkinWalkerEntity::new, MobCategory.MONSTER
            ).m_20699_(0.85f, 3.05f).m_20702_(14)
            .m_20712_("skin_walker"));

    public static final RegistryObject<EntityType<WardShadeEntity>> WARD_SHADE =
        TYPES.register("ward_shade", () -> EntityType.Builder.<WardShadeEntity>m_20704_(
                WardShadeEntity::new, MobCategory.MONSTER
            ).m_20699_(0.62f, 2.0f).m_20702_(10)
            .m_20712_("ward_shade"));

    public static final RegistryObject<EntityType<SurgicalCrawlerEntity>> SURGICAL_CRAWLER =
        TYPES.register("surgical_crawler", () -> EntityType.Builder.<SurgicalCrawlerEntity>m_20704_(
                SurgicalCrawlerEntity::new, MobCategory.MONSTER
            ).m_20699_(0.72f, 1.15f).m_20702_(10)
            .m_20712_("surgical_crawler"));

    /**
     * The types and both listeners share one bus, so it has to be the bus that fires the attribute
     * and common setup events.
     */
    public static void register(IEventBus bus) {
        TYPES.register(bus);
        bus.addListener(SchismEntities::createAttributes);
        bus.addListener(SchismEntities::commonSetup);
    }

    /**
     * Every type declared above gets exactly one entry, so a new type added without a put here
     * gets no attribute set. The get() calls run inside the event, after the types have been
     * registered.
     */
    private static void createAttributes(EntityAttributeCreationEvent event) {
        event.put(HOSPITAL_GUARD.get(), HospitalGuardEntity.createAttributes().m_22265_());
        event.put(HOSPITAL_PATIENT.get(), HospitalPatientEntity.createAttributes().m_22265_());
        event.put(HUSK.get(), HuskEntity.createAttributes().m_22265_());
        event.put(SKIN_FLAYER.get(), SkinFlayerEntity.createAttributes().m_22265_());
        event.put(SKIN_WALKER.get(), SkinWalkerEntity.createAttributes().m_22265_());
        event.put(WARD_SHADE.get(), WardShadeEntity.createAttributes().m_22265_());
        event.put(SURGICAL_CRAWLER.get(), SurgicalCrawlerEntity.createAttributes().m_22265_());
    }

    /**
     * enqueueWork defers the placement calls so they run on the main thread instead of during
     * parallel setup. Only the ward shade and the surgical crawler get placement rules here. Both
     * use ground placement with the MOTION_BLOCKING_NO_LEAVES heightmap and Monster::m_219013_ as
     * the check, and the other five types get none.
     */
    private static void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            SpawnPlacements.m_21754_(WARD_SHADE.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
            SpawnPlacements.m_21754_(SURGICAL_CRAWLER.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
        });
    }

    private SchismEntities() { }
}
