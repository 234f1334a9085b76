/*
 * Workstation block that, when a server player uses it, shows the acid formula in chat and opens
 * the chemical synthesis menu.
 */
package com.pellevex.block;

import com.pellevex.menu.ChemicalSynthesisMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public final class ChemicalSynthesisBlock extends Block {
    public ChemicalSynthesisBlock(Properties properties) { super(properties); }
    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The formula goes to chat (false) rather than the action bar. The provider builds a new
        // ChemicalSynthesisMenu on each opening, and the block position is written into the
        // open-screen data sent to the client.
        if (player instanceof ServerPlayer serverPlayer) { serverPlayer.m_5661_(Component.m_237113_("ACID FORMULA — slots 1→4: Glass Bottle, Spider Eye, Tissue Sample, GUNPOWDER."), false); NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider((containerId, inventory, ignored) -> new ChemicalSynthesisMenu(containerId, inventory), Component.m_237113_("Chemical Synthesis")), pos); }
        // sidedSuccess returns SUCCESS on the client, so the hand swings, and CONSUME on the
        // server.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
