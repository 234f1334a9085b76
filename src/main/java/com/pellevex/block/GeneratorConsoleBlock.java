/*
 * Breaker console that accepts frayed copper wire one piece per use and passes each insertion to
 * the identity service.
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class GeneratorConsoleBlock extends Block {
    public GeneratorConsoleBlock(Properties properties) { super(properties); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client returns SUCCESS with no checks so the swing shows; all validation happens on
        // the server.
        if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.SUCCESS;
        ItemStack held = player.m_21120_(hand);
        // Any other held item only shows the five-wire hint. The block itself never counts wires.
        if (!held.m_150930_(SchismItems.FRAYED_COPPER_WIRE.get())) { player.m_213846_(Component.m_237113_("The breaker requires 5 frayed copper wires.")); return InteractionResult.CONSUME; }
        // One wire is used up only when the service accepts it and the player lacks the instabuild
        // (creative) ability.
        if (SchismServices.identity(serverPlayer.f_8924_).insertCircuitWire(serverPlayer) && !player.m_150110_().f_35937_) held.m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
