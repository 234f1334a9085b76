// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootDataManager, here so the project runs without the game.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** The loot tables read from data/<ns>/loot_tables; a table that cannot be read is logged and left out. */
public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public void load(Map<ResourceLocation, JsonElement> jsonById) {
        jsonById.forEach((id, json) -> {
            try {
                tables.put(id, LootTable.fromJson(json.getAsJsonObject(), this));
            } catch (RuntimeException e) {
                org.slf4j.LoggerFactory.getLogger("LootDataManager").error("Could not read loot table {}: {}", id, e.getMessage());
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> T m_278667_(LootDataId<T> id) { return id.type() == LootDataType.f_278413_ ? (T) tables.get(id.location()) : null; }

    public LootTable m_278676_(ResourceLocation id) { return tables.getOrDefault(id, LootTable.f_79105_); }
}
