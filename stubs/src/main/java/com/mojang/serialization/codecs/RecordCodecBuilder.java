// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.codecs.RecordCodecBuilder, here so the project runs without the game.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.getter = getter; this.codec = codec; }

    @SuppressWarnings("unchecked")
    public F cast(Object value) { return (F) value; }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) { return builder.apply(new Instance<>()).codec(); }

    @SafeVarargs
    public static <O> MapCodec<O> build(Function<Object[], O> make, RecordCodecBuilder<O, ?>... fields) {
        return new MapCodec<>() {
            @Override public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                Object[] values = new Object[fields.length];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> r = fields[i].codec.decode(ops, input);
                    // Stops at the first field that fails and returns only its message, while
                    // DataFixerUpper decodes every field and joins their errors.
                    if (r.message() != null) return DataResult.error(r.message());
                    values[i] = r.value();
                }
                return DataResult.success(make.apply(values));
            }
        };
    }

    public static final class Instance<O> {
        public <A, B> Products.P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new Products.P2<>(a, b); }
        public <A, B> BiFunction<A, B, O> stable(BiFunction<A, B, O> f) { return f; }
    }
}
