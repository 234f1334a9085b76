// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BaseContainerBlockEntity, here so the project runs without the game.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity with slots that opens as a menu and may carry a custom name. */
public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    private Component name;

    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public void m_58638_(Component name) { this.name = name; }
    @Override public Component m_5446_() { return name != null ? name : m_6820_(); }
    protected abstract Component m_6820_();
    protected abstract AbstractContainerMenu m_6555_(int containerId, Inventory inventory);
    @Override public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) { return m_6555_(containerId, inventory); }

    /** Usable while it stands in its level and the player is within 8 blocks. */
    @Override
    public boolean m_6542_(Player player) {
        return f_58857_ != null && f_58857_.m_7702_(f_58858_) == this
                && player.m_20275_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5) <= 64.0;
    }
}
