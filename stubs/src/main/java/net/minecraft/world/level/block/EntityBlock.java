// Stand-in for Minecraft's net.minecraft.world.level.block.EntityBlock, here so the project runs without the game.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A block that keeps a block entity at its position. */
public interface EntityBlock {
    BlockEntity m_142194_(BlockPos pos, BlockState state);
}
