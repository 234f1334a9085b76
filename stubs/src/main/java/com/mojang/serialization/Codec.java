// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.Codec, here so the project runs without the game.
package com.mojang.serialization;

import java.util.function.Function;

/** Decodes a value from a serialized form (the stand-in only reads). */
public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
    default Codec<A> stable() { return this; }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        Codec<A> base = this;
        return new Codec<>() {
            @Override public <T> DataResult<S> parse(DynamicOps<T> ops, T input) { return base.parse(ops, input).flatMap(a -> to.apply(a).map(s -> s)); }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(a -> DataResult.success(to.apply(a)), from);
    }

    /** The {@code typeKey} field, read with this codec, picks the codec that reads the whole object. */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec) {
        Codec<A> keyCodec = this;
        return new Codec<>() {
            @Override public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(map -> map.containsKey(typeKey)
                        ? keyCodec.parse(ops, map.get(typeKey)).flatMap(k -> codec.apply(k).parse(ops, input).map(e -> (E) e))
                        : DataResult.error("No key " + typeKey + " in " + input));
            }
        };
    }

    Codec<String> STRING = new Codec<>() {
        @Override public <T> DataResult<String> parse(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
    };
    Codec<Long> LONG = new Codec<>() {
        @Override public <T> DataResult<Long> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::longValue); }
    };
}
