// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes, here so the project runs without the game.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("minecraft:f_123810_");

    private ParticleTypes() { }
}
