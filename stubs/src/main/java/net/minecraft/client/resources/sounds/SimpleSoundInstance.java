// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SimpleSoundInstance, here so the project runs without the game.
package net.minecraft.client.resources.sounds;

import java.util.Locale;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final SoundSource source;
    private final float volume, pitch;
    private final boolean looping;

    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random,
            boolean looping, int delay, Attenuation attenuation, double x, double y, double z, boolean relative) {
        // Unlike Minecraft's class, which keeps them, this stub drops the random source, delay,
        // attenuation, position and relative flag.
        this.location = location; this.source = source; this.volume = volume; this.pitch = pitch; this.looping = looping;
    }

    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound.getLocation(), SoundSource.MASTER, volume, pitch, SoundInstance.m_235150_(),
            false, 0, Attenuation.NONE, 0, 0, 0, true);
    }

    @Override public ResourceLocation getLocation() { return location; }
    @Override public SoundSource getSource() { return source; }
    @Override public float getVolume() { return volume; }
    @Override public float getPitch() { return pitch; }
    @Override public boolean isLooping() { return looping; }

    @Override public String toString() {
        return location + " (" + source.name().toLowerCase(Locale.ROOT) + ", volume " + volume + ", pitch " + pitch + (looping ? ", looping" : "") + ")";
    }
}
