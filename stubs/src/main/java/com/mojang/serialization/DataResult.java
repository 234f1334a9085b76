// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.DataResult, here so the project runs without the game.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public record DataResult<R>(R value, String message) {
    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, message); }

    public Optional<R> result() { return message == null ? Optional.ofNullable(value) : Optional.empty(); }
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return message == null ? success(f.apply(value)) : error(message); }
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) { return message == null ? f.apply(value) : error(message); }

    /**
     * allowPartial is ignored: an error always throws, unlike DataFixerUpper, which can return a
     * partial result.
     */
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (message == null) return value;
        onError.accept(message);
        throw new IllegalStateException(message);
    }
}
