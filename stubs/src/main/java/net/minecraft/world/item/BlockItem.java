// Stand-in for Minecraft's net.minecraft.world.item.BlockItem, here so the project runs without the game.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block m_40614_() { return block; }

    /** Places the block against the clicked face, where there is air; one item is used unless in creative. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos at = context.m_8083_().m_121945_(context.m_43719_());
        if (!level.m_8055_(at).m_60795_()) return InteractionResult.FAIL;
        if (level.f_46443_) return InteractionResult.SUCCESS;
        level.m_7731_(at, block.m_49966_(), 3);
        if (!context.m_43723_().m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }

    @Override public String m_5524_() { return "block." + block.idInternal().m_135827_() + "." + block.idInternal().m_135815_(); }
}
