// Stand-in for Minecraft's net.minecraft.world.level.levelgen.FlatLevelSource, here so the project runs without the game.
package net.minecraft.world.level.levelgen;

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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;

/** Flat ground: stone up to grassTop - 1, grass at grassTop, air above. */
public class FlatLevelSource extends ChunkGenerator {
    private final int grassTop;

    public FlatLevelSource(BiomeSource biomeSource, int grassTop) { super(biomeSource); this.grassTop = grassTop; }

    /**
     * The game's flat source has a codec for its layer settings, while this one throws.
     */
    @Override protected Codec<? extends ChunkGenerator> m_6909_() { throw new UnsupportedOperationException("The flat overworld is built in code"); }

    private BlockState at(int y) { return y > grassTop ? Blocks.f_50016_.m_49966_() : y == grassTop ? Blocks.f_50440_.m_49966_() : Blocks.f_50069_.m_49966_(); }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState, StructureManager structures, ChunkAccess chunk) {
        for (int s = 0; s < chunk.sectionCountInternal(); s++) {
            int bottom = chunk.m_141937_() + s * 16;
            if (bottom + 15 < grassTop || bottom > grassTop) chunk.fillSectionInternal(s, at(bottom));
            else for (int y = bottom; y < bottom + 16; y++) for (int i = 0; i < 256; i++)
                chunk.m_6978_(new BlockPos(chunk.m_7697_().m_45604_() + (i & 15), y, chunk.m_7697_().m_45605_() + (i >> 4)), at(y), false);
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override public void m_213679_(WorldGenRegion level, long seed, RandomState randomState, BiomeManager biomes, StructureManager structures, ChunkAccess chunk, GenerationStep.Carving step) { }
    @Override public void m_214194_(WorldGenRegion level, StructureManager structures, RandomState randomState, ChunkAccess chunk) { }
    @Override public void m_6929_(WorldGenRegion level) { }
    @Override public int m_6331_() { return 384; }
    @Override public int m_6337_() { return -63; }
    @Override public int m_142062_() { return -64; }
    /**
     * Gives grassTop + 1 for every column and heightmap type, while the game's flat source tests
     * each layer against the type.
     */
    @Override public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) { return grassTop + 1; }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        BlockState[] states = new BlockState[level.m_141928_()];
        for (int i = 0; i < states.length; i++) states[i] = at(level.m_141937_() + i);
        return new NoiseColumn(level.m_141937_(), states);
    }

    @Override public void m_213600_(List<String> lines, RandomState randomState, BlockPos pos) { lines.add("Flat: grass at y " + grassTop); }
}
