// Stand-in for Minecraft's net.minecraft.core.Holder, here so the project runs without the game.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T m_203334_();

    default boolean m_203565_(ResourceKey<T> key) { return false; }

    static <T> Holder<T> m_205709_(T value) { return () -> value; }

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override public T m_203334_() { return value; }
        @Override public boolean m_203565_(ResourceKey<T> other) { return key.equals(other); }
    }
}
