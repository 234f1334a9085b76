// Stand-in for Minecraft's net.minecraft.world.level.biome.Biome, here so the project runs without the game.
package net.minecraft.world.level.biome;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

/** A biome: its id and base temperature (the vanilla values of the biomes the worlds here name; others 0.5). */
public record Biome(ResourceLocation id, float temperature) {
    private static final Map<ResourceLocation, Biome> BY_ID = new ConcurrentHashMap<>();
    private static final Map<String, Float> TEMPERATURES = Map.of("minecraft:plains", 0.8F, "minecraft:snowy_plains", 0.0F, "minecraft:the_void", 0.5F);

    public static Biome named(ResourceLocation id) { return BY_ID.computeIfAbsent(id, k -> new Biome(k, TEMPERATURES.getOrDefault(k.toString(), 0.5F))); }

    public float m_47554_() { return temperature; }
}
