// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance, here so the project runs without the game.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    enum Attenuation { NONE, LINEAR }

    static RandomSource m_235150_() { return RandomSource.m_216335_(System.nanoTime()); }

    ResourceLocation getLocation();
    SoundSource getSource();
    float getVolume();
    float getPitch();
    boolean isLooping();
}
