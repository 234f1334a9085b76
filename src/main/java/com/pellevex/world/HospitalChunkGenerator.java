/*
 * Generates an empty dimension. The chunk-filling step hands each chunk back unchanged, the other
 * generation hooks do nothing, and every column sample is one repeated block state. Only the biome
 * source and seed are persisted, through CODEC. The fixed values 256 and 0 feed both the column
 * sample and the height query, so changing either changes both paths.
 */
package com.pellevex.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.pellevex.registry.SchismChunkGenerators;

import java.util.Arrays;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

/**
 * Empty void generator for the Limbo Hospital. It performs no shape, surface, structure, or
 * biome decoration work; all chunks in this dimension are intentionally blank.
 */
public final class HospitalChunkGenerator extends ChunkGenerator {
    /**
     * Serializes the biome source under "biome_source" and the seed under "seed"; the constructor
     * given to apply must keep the (biome source, seed) order that group declares.
     */
    public static final Codec<HospitalChunkGenerator> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(BiomeSource.f_47888_.fieldOf("biome_source").forGetter(g -> g.f_62137_),
                    Codec.LONG.fieldOf("seed").stable().forGetter(HospitalChunkGenerator::seed))
            .apply(instance, instance.stable(HospitalChunkGenerator::new)));

    /**
     * Read only through seed() for the codec; no generation hook here uses it, and m_213679_ takes
     * its own seed parameter.
     */
    private final long seed;

    public HospitalChunkGenerator(BiomeSource biomeSource, long seed) {
        super(biomeSource);
        this.seed = seed;
    }

    public long seed() {
        return this.seed;
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return SchismChunkGenerators.HOSPITAL.get();
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
            StructureManager structureManager, ChunkAccess chunk) {
        // Completes at once with the same chunk object, so nothing is written into it.
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void m_213679_(WorldGenRegion level, long seed, RandomState randomState, BiomeManager biomeManager,
            StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
    }

    @Override
    public void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState randomState,
            ChunkAccess chunk) {
    }

    @Override
    public void m_6929_(WorldGenRegion level) {
        // Deliberate no-op: the hospital is allocated as a custom structure in session chunks.
    }

    @Override
    public int m_6331_() {
        // This value sizes the array built in m_214184_, so each sampled column holds 256 states.
        return 256;
    }

    @Override
    public int m_6337_() {
        return 0;
    }

    @Override
    public int m_142062_() {
        // Used as the base of every sampled column and returned by m_214096_ for any coordinates
        // and heightmap type.
        return 0;
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        return this.m_142062_();
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        // Any x and z yields the identical column: 256 copies of one block state starting at base
        // 0.
        BlockState[] states = new BlockState[this.m_6331_()];
        Arrays.fill(states, Blocks.f_50016_.m_49966_());
        return new NoiseColumn(this.m_142062_(), states);
    }

    @Override
    public void m_213600_(List<String> lines, RandomState randomState, BlockPos pos) {
        // Adds one fixed line whatever the position.
        lines.add("Schism sky void; hospitals are session-allocated structures");
    }
}
