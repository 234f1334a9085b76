// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess, here so the project runs without the game.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** The block states of a 16 by 16 column in 16-high sections; a section is one state until written. */
public class ChunkAccess implements LevelHeightAccessor {
    private final ChunkPos pos;
    private final int minY, height;
    private final BlockState[] uniform;
    private final BlockState[][] sections;

    public ChunkAccess(ChunkPos pos, LevelHeightAccessor height) {
        this.pos = pos;
        this.minY = height.m_141937_();
        this.height = height.m_141928_();
        uniform = new BlockState[(this.height + 15) >> 4];
        Arrays.fill(uniform, Blocks.f_50016_.m_49966_());
        sections = new BlockState[uniform.length][];
    }

    public ChunkPos m_7697_() { return pos; }
    @Override public int m_141928_() { return height; }
    @Override public int m_141937_() { return minY; }

    private static int index(BlockPos p) { return (p.m_123342_() & 15) << 8 | (p.m_123343_() & 15) << 4 | p.m_123341_() & 15; }

    public BlockState m_8055_(BlockPos p) {
        int s = (p.m_123342_() - minY) >> 4;
        if (s < 0 || s >= uniform.length) return Blocks.f_50016_.m_49966_();
        return sections[s] == null ? uniform[s] : sections[s][index(p)];
    }

    /** Writes a state and returns the one it replaced. */
    public BlockState m_6978_(BlockPos p, BlockState state, boolean moved) {
        int s = (p.m_123342_() - minY) >> 4;
        if (s < 0 || s >= uniform.length) return state;
        if (sections[s] == null) {
            if (uniform[s] == state) return state;
            sections[s] = new BlockState[4096];
            Arrays.fill(sections[s], uniform[s]);
        }
        BlockState old = sections[s][index(p)];
        sections[s][index(p)] = state;
        return old;
    }

    /** Sets a whole section to one state (glue for generators). */
    public void fillSectionInternal(int section, BlockState state) { uniform[section] = state; sections[section] = null; }
    public int sectionCountInternal() { return uniform.length; }
}
