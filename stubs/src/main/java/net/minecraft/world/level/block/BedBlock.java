// Stand-in for Minecraft's net.minecraft.world.level.block.BedBlock, here so the project runs without the game.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A two-block bed: foot and head halves, both facing from the foot toward the head. */
public class BedBlock extends HorizontalDirectionalBlock {
    public static final EnumProperty<BedPart> f_49440_ = BlockStateProperties.f_61391_;

    public BedBlock(Properties properties) {
        super(properties.m_60955_());
        m_49959_(f_49792_.m_61090_().m_61124_(f_49440_, BedPart.FOOT));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54117_, f_49440_); }

    /** Entities stand on the mattress. */
    @Override public double collisionHeightInternal() { return 0.5625; }

    /** The stand-in has no sleeping; the bed only says whether it could be used now. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        if (!level.f_46443_) player.m_5661_(Component.m_237113_(level.m_46462_() ? "You may not rest now; there are monsters nearby" : "You can sleep only at night"), true);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
