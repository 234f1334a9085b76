/*
 * Checks that the limbo dimension uses the hospital generator and yields only air, from the lowest
 * to the highest build height, across one chunk-sized column.
 */
package com.pellevex.world;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;
import testhost.Game;

class LimboDimensionTest {
    @Test
    void limboGeneratesEmptySkyThroughTheHospitalGenerator() {
        var limbo = Game.get().server().m_129880_(SchismDimensions.LIMBO_HOSPITAL);
        assertInstanceOf(HospitalChunkGenerator.class, limbo.m_7726_().m_8481_());
        // The loop scans x -48 to -33 and z 80 to 95, the 16-by-16 area at chunk coordinates (-3,
        // 5).
        limbo.m_6325_(-3, 5);
        for (int x = -48; x < -32; x++)
            for (int z = 80; z < 96; z++)
                for (int y = limbo.m_141937_(); y < limbo.m_151558_(); y++)
                    assertTrue(limbo.m_8055_(new BlockPos(x, y, z)).m_60795_(), x + " " + y + " " + z);
    }
}
