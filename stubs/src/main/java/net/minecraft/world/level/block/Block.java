// Stand-in for Minecraft's net.minecraft.world.level.block.Block, here so the project runs without the game.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.registries.ForgeRegistries;

/** A block type: its properties, its states and its default state. */
public class Block extends BlockBehaviour {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();

    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create();
        synchronized (STATE_IDS) { STATE_IDS.addAll(f_49792_.m_61056_()); }
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { }
    protected final void m_49959_(BlockState state) { defaultState = state; }
    public final BlockState m_49966_() { return defaultState; }

    /** The number of a block state, fixed for the run. */
    public static int m_49956_(BlockState state) { synchronized (STATE_IDS) { return Math.max(0, STATE_IDS.indexOf(state)); } }

    public ResourceLocation idInternal() { return ForgeRegistries.BLOCKS.getKey(this); }
    public boolean isAirInternal() { return false; }
    /** How high the block's collision box reaches, in blocks: a solid block is a full cube, others let entities through. */
    public double collisionHeightInternal() { return properties().isSolid() ? 1.0 : 0.0; }

    @Override public String toString() { return "Block{" + idInternal() + "}"; }
}
