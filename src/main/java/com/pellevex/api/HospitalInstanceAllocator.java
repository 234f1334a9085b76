/*
 * Allocates numeric hospital instance ids and maps each id to a fixed cell origin on a grid.
 */
package com.pellevex.api;

import net.minecraft.core.BlockPos;

public interface HospitalInstanceAllocator {
    int INSTANCE_SPACING = 1024;
    int GRID_WIDTH = 1024;
    int CELL_Y = 176;

    long allocateInstance();

    /**
     * Ids wrap every 1024 columns. For example, id 1025 gives gridX 1 and gridZ 1, so the origin
     * is (1032, 176, 1032). Negative ids keep gridX non-negative, and toIntExact throws if a
     * coordinate overflows an int.
     */
    default BlockPos cellOrigin(long instanceId) {
        long gridX = Math.floorMod(instanceId, GRID_WIDTH);
        long gridZ = Math.floorDiv(instanceId, GRID_WIDTH);
        return new BlockPos(Math.toIntExact(gridX * INSTANCE_SPACING + 8L), CELL_Y, Math.toIntExact(gridZ * INSTANCE_SPACING + 8L));
    }
}
