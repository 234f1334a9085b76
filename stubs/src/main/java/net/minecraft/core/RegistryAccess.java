// Stand-in for Minecraft's net.minecraft.core.RegistryAccess, here so the project runs without the game.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryAccess {
    private final Map<ResourceLocation, Registry<?>> registries = new HashMap<>();

    /** The registry under {@code key}, created empty on first use (glue for the stand-in's loaders). */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) registries.computeIfAbsent(key.m_135782_(), k -> new Registry<>(key));
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<T> r = (Registry<T>) registries.get(key.m_135782_());
        if (r == null) throw new IllegalStateException("Missing registry: " + key.m_135782_());
        return r;
    }
}
