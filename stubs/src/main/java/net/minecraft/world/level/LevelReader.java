// Stand-in for Minecraft's net.minecraft.world.level.LevelReader, here so the project runs without the game.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.border.WorldBorder;

public interface LevelReader extends BlockGetter {
    boolean m_5776_();

    Holder<Biome> m_204166_(BlockPos pos);

    WorldBorder m_6857_();

    /** Chunks are generated on demand, so every position inside the border counts as loaded. */
    default boolean m_46805_(BlockPos pos) { return m_6857_().m_61937_(pos); }
}
