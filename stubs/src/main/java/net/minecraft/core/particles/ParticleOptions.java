// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions, here so the project runs without the game.
package net.minecraft.core.particles;

public interface ParticleOptions { }
