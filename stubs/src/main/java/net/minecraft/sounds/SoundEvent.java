// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent, here so the project runs without the game.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation getLocation, float range) {
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location, 16.0F); }
    public static SoundEvent m_262856_(ResourceLocation location, float range) { return new SoundEvent(location, range); }
    @Override public String toString() { return getLocation.toString(); }
}
