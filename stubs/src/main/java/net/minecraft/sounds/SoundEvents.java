// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents, here so the project runs without the game.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mods name, each under its field name as id. */
public final class SoundEvents {
    public static final SoundEvent f_11736_ = of("f_11736_"), f_11772_ = of("f_11772_"), f_12012_ = of("f_12012_"),
            f_12227_ = of("f_12227_"), f_12432_ = of("f_12432_"), f_144212_ = of("f_144212_");

    private static SoundEvent of(String path) { return SoundEvent.m_262824_(new ResourceLocation("minecraft", path)); }

    private SoundEvents() { }
}
