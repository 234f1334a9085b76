/*
 * Rusted bars that a server player melts with corrosive acid, one dose per use, with the identity
 * service deciding whether each attempt counts.
 */
package com.pellevex.block;

import com.pellevex.SchismServices;
import com.pellevex.registry.SchismItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class RustedBarsBlock extends IronBarsBlock {
    public RustedBarsBlock(Properties properties) { super(properties); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client returns SUCCESS unconditionally so the swing shows; the server does the item
        // and session checks.
        if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.SUCCESS;
        ItemStack held = player.m_21120_(hand);
        // Holding anything other than corrosive acid only shows a hint and consumes the
        // interaction.
        if (!held.m_150930_(SchismItems.CORROSIVE_ACID.get())) { player.m_213846_(Component.m_237113_("The bars need a synthesized corrosive compound.")); return InteractionResult.CONSUME; }
        // Acid is used up only when meltRustedBars reports success and the player lacks
        // instabuild, so failed or creative attempts keep the stack.
        if (SchismServices.identity(serverPlayer.f_8924_).meltRustedBars(serverPlayer) && !player.m_150110_().f_35937_) held.m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
