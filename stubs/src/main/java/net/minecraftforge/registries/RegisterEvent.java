// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent, here so the project runs without the game.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/**
 * Its register takes the registry itself; Forge's takes the registry's ResourceKey.
 */
public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) { this.registry = registry; }

    public ForgeRegistry<?> getForgeRegistry() { return registry; }

    @SuppressWarnings("unchecked")
    public <T> void register(ForgeRegistry<T> target, ResourceLocation name, Supplier<T> valueSupplier) {
        if (target == registry) ((ForgeRegistry<T>) registry).register(name, valueSupplier.get());
    }
}
