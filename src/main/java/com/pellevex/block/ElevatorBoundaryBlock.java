/*
 * Two-high elevator boundary block; using either half asks the identity service to let the player
 * leave the hospital from the clicked position.
 */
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
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class ElevatorBoundaryBlock extends Block {
    /**
     * Reuses vanilla's double-block half property, with LOWER as the default state. The
     * constructor can set HALF only because the state definition below adds it; without that,
     * setting it would fail.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
    public ElevatorBoundaryBlock(Properties properties) { super(properties); m_49959_(f_49792_.m_61090_().m_61124_(HALF, DoubleBlockHalf.LOWER)); }
    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The result of leaveHospital is ignored. The interaction reports the same sided success
        // whether or not the player is allowed out.
        if (player instanceof ServerPlayer serverPlayer) SchismServices.identity(serverPlayer.f_8924_).leaveHospital(serverPlayer, pos);
        return InteractionResult.m_19078_(level.f_46443_);
    }
    /**
     * Declares HALF so that states of this block carry the upper/lower value.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(HALF); }
}
