// Stand-in for Forge's net.minecraftforge.registries.RegistryManager, here so the project runs without the game.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every registry, in creation order. Registries that mods fill through DeferredRegister.create(ResourceKey, ...)
 * are found here by that same key (for example the chunk generator codecs under Registries.f_256783_).
 */
public final class RegistryManager {
    private static final Map<Object, ForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    static synchronized <V> ForgeRegistry<V> create(Object key, String name) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(name);
        BY_KEY.put(key, registry);
        return registry;
    }

    /** The registry under this key (a ResourceKey of a registry, or a ForgeRegistries name), created empty on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> registry(Object key) {
        ForgeRegistries.init();
        ForgeRegistry<?> found = BY_KEY.get(key);
        if (found == null) {
            for (ForgeRegistry<?> r : BY_KEY.values())
                if (r == key) return (ForgeRegistry<V>) r;
            found = create(key, key.toString());
        }
        return (ForgeRegistry<V>) found;
    }

    public static synchronized List<ForgeRegistry<?>> all() {
        ForgeRegistries.init();
        return new ArrayList<>(BY_KEY.values());
    }

    private RegistryManager() { }
}
