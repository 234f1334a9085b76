// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateDefinition, here so the project runs without the game.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** Every combination of a block's property values, each a BlockState made once. */
public class StateDefinition<O, S> {
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> byValues = new HashMap<>();
    private final List<BlockState> states = new ArrayList<>();

    private StateDefinition(Block owner, List<Property<?>> properties) {
        List<Map<Property<?>, Comparable<?>>> combos = List.of(Map.of());
        for (Property<?> p : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (var base : combos) for (Comparable<?> v : p.m_6908_()) { var m = new HashMap<>(base); m.put(p, v); next.add(m); }
            combos = next;
        }
        for (var values : combos) {
            BlockState state = new BlockState(owner, Map.copyOf(values), this);
            byValues.put(state.values, state);
            states.add(state);
        }
    }

    /** The first state: each property at its first value. */
    @SuppressWarnings("unchecked")
    public S m_61090_() { return (S) states.get(0); }

    /**
     * Returns the list the states are kept in rather than an immutable list, as the game does.
     */
    @SuppressWarnings("unchecked")
    public List<S> m_61056_() { return (List<S>) (List<?>) states; }

    BlockState lookup(Map<Property<?>, Comparable<?>> values) { return byValues.get(values); }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> m_61104_(Property<?>... added) {
            // Only a repeated name is refused, while the game's builder also rejects bad names and
            // properties with fewer than two values.
            for (Property<?> p : added) if (properties.putIfAbsent(p.m_61708_(), p) != null) throw new IllegalArgumentException("Duplicate property " + p);
            return this;
        }

        public StateDefinition<O, S> create() { return new StateDefinition<>((Block) owner, new ArrayList<>(properties.values())); }
    }
}
