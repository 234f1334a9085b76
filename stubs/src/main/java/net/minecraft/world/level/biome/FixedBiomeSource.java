// Stand-in for Minecraft's net.minecraft.world.level.biome.FixedBiomeSource, here so the project runs without the game.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

/** One biome everywhere. */
public class FixedBiomeSource extends BiomeSource {
    private final Holder<Biome> biome;

    public FixedBiomeSource(Holder<Biome> biome) { this.biome = biome; }

    @Override public Holder<Biome> biomeAt(int x, int y, int z) { return biome; }
}
