// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState, here so the project runs without the game.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

/** One block with one value for each of its properties; made once per combination, so compare with ==. */
public final class BlockState {
    private final Block owner;
    final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<?, ?> definition;

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<?, ?> definition) {
        this.owner = owner; this.values = values; this.definition = definition;
    }

    public Block m_60734_() { return owner; }
    public boolean m_60713_(Block block) { return owner == block; }
    public boolean m_60795_() { return owner.isAirInternal(); }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.m_61709_().cast(v);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(property, value);
        return definition.lookup(next);
    }

    /** Full solid cube: blocks movement and sight. */
    public boolean isSolidBlock() { return owner.properties().isSolid(); }
    /** Every solid block here is a full cube, so each face of it is sturdy. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction side) { return isSolidBlock(); }
    public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties().destroyTime(); }
    public int m_60791_() { return owner.properties().lightEmission(this); }
    /**
     * Always empty here, even for a block holding water, while the game asks the block for its
     * fluid.
     */
    public FluidState m_60819_() { return FluidState.EMPTY; }

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    @Override public String toString() {
        Map<String, String> shown = new TreeMap<>();
        values.forEach((p, v) -> shown.put(p.m_61708_(), p.nameOf(v)));
        return owner + (shown.isEmpty() ? "" : shown.toString().replace('{', '[').replace('}', ']').replace(" ", ""));
    }
}
