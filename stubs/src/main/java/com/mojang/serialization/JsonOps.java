// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.JsonOps, here so the project runs without the game.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonOps implements DynamicOps<JsonElement> {
    /**
     * Unlike DataFixerUpper's JsonOps, there is no compressed instance, and these ops only read
     * JSON, never build it.
     */
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() { }

    @Override public DataResult<String> getStringValue(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? DataResult.success(e.getAsString()) : DataResult.error("Not a string: " + e);
    }
    @Override public DataResult<Number> getNumberValue(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? DataResult.success(e.getAsNumber()) : DataResult.error("Not a number: " + e);
    }
    @Override public DataResult<Map<String, JsonElement>> getMapValues(JsonElement e) {
        if (!e.isJsonObject()) return DataResult.error("Not a JSON object: " + e);
        Map<String, JsonElement> out = new LinkedHashMap<>();
        e.getAsJsonObject().entrySet().forEach(x -> out.put(x.getKey(), x.getValue()));
        return DataResult.success(out);
    }
}
