// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType, here so the project runs without the game.
package net.minecraft.core.particles;

public record SimpleParticleType(String id) implements ParticleOptions {
    @Override public String toString() { return id; }
}
