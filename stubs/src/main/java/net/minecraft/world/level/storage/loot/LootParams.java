// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootParams, here so the project runs without the game.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/** The level and the parameters of a loot roll. */
public record LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }

        public <T> Builder m_287286_(LootContextParam<T> param, T value) { params.put(param, value); return this; }

        /** Checks the parameters against the set: every required one given, none outside it. */
        public LootParams m_287235_(LootContextParamSet set) {
            if (!set.allowed().containsAll(params.keySet()) || !params.keySet().containsAll(set.required()))
                throw new IllegalArgumentException("Loot parameters " + params.keySet() + " do not fit the context set");
            return new LootParams(level, Map.copyOf(params));
        }
    }
}
