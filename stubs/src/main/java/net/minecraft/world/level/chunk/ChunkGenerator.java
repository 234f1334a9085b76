// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator, here so the project runs without the game.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

/** Fills a dimension's new chunks; ServerLevel runs the steps in order (shape, surface, carvers, mobs). */
public abstract class ChunkGenerator {
    public final BiomeSource f_62137_;

    /**
     * This stub only stores the biome source; Minecraft's constructor also keeps per-biome
     * generation settings for placing features.
     */
    public ChunkGenerator(BiomeSource biomeSource) { this.f_62137_ = biomeSource; }

    /**
     * Minecraft's class adds concrete steps, such as placing biome decoration, that this stub does
     * not declare.
     */
    protected abstract Codec<? extends ChunkGenerator> m_6909_();
    public abstract CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState, StructureManager structureManager, ChunkAccess chunk);
    public abstract void m_213679_(WorldGenRegion level, long seed, RandomState randomState, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step);
    public abstract void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState randomState, ChunkAccess chunk);
    public abstract void m_6929_(WorldGenRegion level);
    public abstract int m_6331_();
    public abstract int m_6337_();
    public abstract int m_142062_();
    public abstract int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState);
    public abstract NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState);
    public abstract void m_213600_(List<String> lines, RandomState randomState, BlockPos pos);
}
