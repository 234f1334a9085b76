// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.MapCodec, here so the project runs without the game.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> fields);

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> fields) {
                if (!fields.containsKey(name)) return DataResult.error("No key " + name + " in " + fields.keySet());
                DataResult<A> r = codec.parse(ops, fields.get(name));
                return r.message() == null ? r : DataResult.error(name + ": " + r.message());
            }
        };
    }

    /**
     * Returns this unchanged; DataFixerUpper instead gives a codec marked with a stable lifecycle.
     */
    public MapCodec<A> stable() { return this; }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return ops.getMapValues(input).flatMap(m -> self.decode(ops, m)); }
        };
    }
}
