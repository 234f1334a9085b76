/*
 * Declares the mod's sound events under the schism namespace. fixed and variable both register a
 * supplier for schism:<path> but build the event through different SoundEvent factories, so the
 * helper each field calls decides which factory is used.
 */
package com.pellevex.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SchismSounds {
    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "schism");

    public static final RegistryObject<SoundEvent> HOSPITAL_AMBIENCE = variable("hospital_ambience");
    public static final RegistryObject<SoundEvent> SKIN_WALKER_NOTICE = fixed("skin_walker_notice");
    public static final RegistryObject<SoundEvent> SKIN_WALKER_HIT = variable("skin_walker_hit");
    public static final RegistryObject<SoundEvent> ABDUCTION = fixed("abduction");
    public static final RegistryObject<SoundEvent> JUMPSCARE = fixed("jumpscare");
    public static final RegistryObject<SoundEvent> PATIENT_LUNGE = fixed("patient_lunge");

    private static RegistryObject<SoundEvent> fixed(String path) {
        // This factory also receives 48.0F alongside the id, unlike the one in variable.
        return SOUNDS.register(path, () -> SoundEvent.m_262856_(id(path), 48.0F));
    }

    private static RegistryObject<SoundEvent> variable(String path) {
        // Only the id is passed here, with no second argument.
        return SOUNDS.register(path, () -> SoundEvent.m_262824_(id(path)));
    }

    /**
     * Both factories share this helper, so each event's id uses exactly the path it was registered
     * under.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("schism", path);
    }

    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }

    private SchismSounds() {
    }
}
