// Stand-in for Minecraft's net.minecraft.core.Registry, here so the project runs without the game.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public void register(ResourceLocation id, T value) { byId.put(id, value); }
    public Set<Map.Entry<ResourceLocation, T>> entries() { return byId.entrySet(); }
    public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }
    public boolean m_142003_(ResourceKey<T> entry) { return byId.containsKey(entry.m_135782_()); }

    public Holder.Reference<T> m_246971_(ResourceKey<T> entry) {
        T value = byId.get(entry.m_135782_());
        if (value == null) throw new IllegalStateException("Missing key in " + key.m_135782_() + ": " + entry.m_135782_());
        // A new holder is made on each call; Minecraft's registry returns the single stored
        // reference for that key.
        return new Holder.Reference<>(entry, value);
    }
}
