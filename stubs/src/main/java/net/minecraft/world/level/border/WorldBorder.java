// Stand-in for Minecraft's net.minecraft.world.level.border.WorldBorder, here so the project runs without the game.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** The square border of a world: 29,999,984 blocks each way from the origin. */
public class WorldBorder {
    private static final double HALF = 2.9999984E7;

    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > -HALF && pos.m_123341_() < HALF && pos.m_123343_() + 1 > -HALF && pos.m_123343_() < HALF;
    }
}
