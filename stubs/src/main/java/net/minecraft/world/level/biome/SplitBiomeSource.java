// Stand-in for the overworld biome layout of Minecraft's net.minecraft.world.level.biome package, here so the project runs without the game.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** The overworld here: one biome where x >= 0, another where x < 0. */
public class SplitBiomeSource extends BiomeSource {
    private final Holder<Biome> east, west;

    public SplitBiomeSource(Holder<Biome> east, Holder<Biome> west) { this.east = east; this.west = west; }

    @Override public Holder<Biome> biomeAt(int x, int y, int z) { return x >= 0 ? east : west; }
}
