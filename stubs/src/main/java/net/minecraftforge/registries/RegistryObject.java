// Stand-in for Forge's net.minecraftforge.registries.RegistryObject, here so the project runs without the game.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Filled only by its DeferredRegister; Forge's reads its value from the registry.
 */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    void fill(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public boolean isPresent() { return value != null; }

    public ResourceLocation getId() { return id; }

    @Override
    public String toString() { return "RegistryObject[" + id + "]"; }
}
