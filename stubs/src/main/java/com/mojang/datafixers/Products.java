// Stand-in for Mojang's DataFixerUpper com.mojang.datafixers.Products, here so the project runs without the game.
package com.mojang.datafixers;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;

public final class Products {
    private Products() { }

    public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        public MapCodec<O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<A, B, O> f) {
            return RecordCodecBuilder.build(v -> f.apply(a.cast(v[0]), b.cast(v[1])), a, b);
        }
    }
}
