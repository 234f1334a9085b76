// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager, here so the project runs without the game.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** The recipes of data/<ns>/recipes/*.json on the class path, each read by the serializer its "type" names; loaded on first use. */
public class RecipeManager {
    private Map<ResourceLocation, Recipe<?>> byId;

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> r : recipes().values())
            if (r.m_6671_() == type && ((T) r).m_5818_(container, level)) return Optional.of((T) r);
        return Optional.empty();
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { return Optional.ofNullable(recipes().get(id)); }

    /**
     * Loads once, on first call, while Minecraft reloads recipes with every data pack reload.
     */
    private synchronized Map<ResourceLocation, Recipe<?>> recipes() {
        if (byId != null) return byId;
        byId = new LinkedHashMap<>();
        RecipeSerializer<?> vanilla = RecipeSerializer.f_44076_;
        MinecraftServer.readDataJson("recipes").forEach((id, json) -> {
            try {
                ResourceLocation type = new ResourceLocation(json.getAsJsonObject().get("type").getAsString());
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
                if (serializer == null) throw new IllegalArgumentException("unknown recipe type " + type);
                byId.put(id, serializer.m_6729_(id, json.getAsJsonObject()));
            } catch (RuntimeException e) {
                // Any runtime exception skips the recipe here, while Minecraft catches only parse
                // and argument errors.
                System.err.println("Skipping recipe " + id + ": " + e);
            }
        });
        return byId;
    }
}
