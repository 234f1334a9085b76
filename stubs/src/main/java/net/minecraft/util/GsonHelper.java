// Stand-in for Minecraft's net.minecraft.util.GsonHelper, here so the project runs without the game.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() { }

    private static JsonElement member(JsonObject o, String key) {
        if (!o.has(key)) throw new JsonSyntaxException("Missing " + key);
        return o.get(key);
    }

    public static JsonObject m_13918_(JsonElement e, String name) {
        if (e == null || !e.isJsonObject()) throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + e);
        return e.getAsJsonObject();
    }
    public static JsonObject m_13930_(JsonObject o, String key) { return m_13918_(member(o, key), key); }
    public static JsonArray m_13933_(JsonObject o, String key) {
        JsonElement e = member(o, key);
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be a JsonArray, was " + e);
        return e.getAsJsonArray();
    }
    public static int m_13824_(JsonObject o, String key, int fallback) {
        if (!o.has(key)) return fallback;
        JsonElement e = o.get(key);
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + key + " to be an int, was " + e);
        return e.getAsInt();
    }
}
