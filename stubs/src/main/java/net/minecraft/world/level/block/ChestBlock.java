// Stand-in for Minecraft's net.minecraft.world.level.block.ChestBlock, here so the project runs without the game.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A single chest: a facing and a 27-slot block entity that opens as a menu on use. */
public class ChestBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public ChestBlock(Properties properties) { super(properties.m_60955_()); }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_ && level.m_7702_(pos) instanceof MenuProvider provider) {
            player.m_5893_(provider);
            level.m_220400_(player, GameEvent.f_157803_, Vec3.m_82512_(pos));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
