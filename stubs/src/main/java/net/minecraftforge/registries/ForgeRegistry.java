// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry, here so the project runs without the game.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * This stub is a plain name-to-value map that gives out no integer ids and never locks, unlike
 * Forge's registry, which numbers its entries and refuses registrations once frozen.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(String name) { this.name = name; }

    public String name() { return name; }

    @Override
    public void register(String key, V value) {
        register(key.contains(":") ? new ResourceLocation(key)
                : new ResourceLocation(net.minecraftforge.fml.ModLoadingContext.get().getActiveNamespace(), key), value);
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (value == null) throw new IllegalArgumentException("Null value for " + key + " in registry " + name);
        if (byName.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in registry " + name);
        if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice in " + name + ": " + key + " and " + byValue.get(value));
        byName.put(key, value);
        byValue.put(value, key);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) { return byName.containsKey(key); }

    @Override
    public synchronized V getValue(ResourceLocation key) { return byName.get(key); }

    @Override
    public synchronized ResourceLocation getKey(V value) { return byValue.get(value); }

    @Override
    public synchronized Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byName.keySet())); }

    @Override
    public synchronized Collection<V> getValues() { return java.util.List.copyOf(byName.values()); }

    @Override
    public String toString() { return "Registry[" + name + "]"; }
}
