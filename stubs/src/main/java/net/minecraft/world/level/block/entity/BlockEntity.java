// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity, here so the project runs without the game.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Extra data at one block position, kept by the level beside the block state. */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos f_58858_;
    private BlockState state;
    protected Level f_58857_;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.f_58858_ = pos; this.state = state; }

    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return state; }
    public void m_155250_(BlockState state) { this.state = state; }
    public void m_142339_(Level level) { f_58857_ = level; removed = false; }
    public boolean m_58901_() { return removed; }
    public void m_7651_() { removed = true; }
    /** Changes live in memory, so there is nothing to save. */
    public void m_6596_() { }
}
