// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeManager, here so the project runs without the game.
package net.minecraft.world.level.biome;

/** Biome lookups for world generation, through a biome source. */
public record BiomeManager(BiomeSource source) { }
