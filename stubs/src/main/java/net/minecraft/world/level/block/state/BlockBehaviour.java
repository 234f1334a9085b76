// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour, here so the project runs without the game.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) { this.f_60439_ = properties; }

    public Properties properties() { return f_60439_; }

    /** Right-click on the block: nothing happens unless a block says otherwise. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        private MapColor mapColor = MapColor.f_283808_;
        private float destroyTime;
        private SoundType soundType = SoundType.f_56742_;
        private boolean solid = true, noLootTable;
        private ToIntFunction<BlockState> light = state -> 0;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_284180_(MapColor color) { mapColor = color; return this; }
        /** A negative destroy time marks the block unbreakable. */
        public Properties m_60913_(float destroy, float resistance) { destroyTime = destroy; return this; }
        /**
         * The resistance passed on is dropped because m_60913_ ignores its second argument, while
         * the game keeps it as explosion resistance.
         */
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }
        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }
        public Properties m_222994_() { noLootTable = true; return this; }
        /** Not a full opaque cube: neither solid ground nor a wall to sight. */
        public Properties m_60955_() { solid = false; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.light = light; return this; }

        public MapColor mapColor() { return mapColor; }
        public float destroyTime() { return destroyTime; }
        public SoundType soundType() { return soundType; }
        public boolean hasNoLootTable() { return noLootTable; }
        /**
         * Cleared by m_60955_; in the game that call only stops occlusion and leaves collision and
         * sturdy faces as they were.
         */
        public boolean isSolid() { return solid; }
        public int lightEmission(BlockState state) { return light.applyAsInt(state); }
    }
}
