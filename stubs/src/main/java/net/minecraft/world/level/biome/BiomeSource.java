// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeSource, here so the project runs without the game.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** Which biome lies at each position of a dimension. */
public abstract class BiomeSource {
    private static final ResourceLocation FIXED = new ResourceLocation("minecraft", "fixed");

    /** Reads a biome source by its "type"; only minecraft:fixed ({"biome": id}) is known here. */
    public static final Codec<BiomeSource> f_47888_ = ResourceLocation.f_135803_.dispatch("type", s -> FIXED, type -> {
        if (!type.equals(FIXED)) throw new IllegalArgumentException("Unknown biome source type " + type);
        return ResourceLocation.f_135803_.fieldOf("biome").codec()
                .xmap(id -> new FixedBiomeSource(Holder.m_205709_(Biome.named(id))), s -> s.biomeAt(0, 0, 0).m_203334_().id());
    });

    public abstract Holder<Biome> biomeAt(int x, int y, int z);
}
