package com.pellevex.block;

import com.pellevex.SchismServices;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class CrackedHospitalWallBlock extends Block {
    public CrackedHospitalWallBlock(Properties properties) { super(properties); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The service accepts the panel only at its own cell offset, so the clicked position is
        // passed on as it is.
        if (player instanceof ServerPlayer serverPlayer) SchismServices.identity(serverPlayer.f_8924_).openIntakePanel(serverPlayer, pos);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
