// Stand-in for Minecraft's net.minecraft.network.chat.Component, here so the project runs without the game.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }

    class Serializer {
        private Serializer() { }

        public static String m_130703_(Component c) { return toJson((MutableComponent) c).toString(); }

        private static JsonObject toJson(MutableComponent c) {
            JsonObject o = new JsonObject();
            if (c.key == null) o.addProperty("text", c.text);
            else {
                o.addProperty("translate", c.key);
                JsonArray with = new JsonArray();
                for (Object a : c.args) with.add(a instanceof MutableComponent m ? toJson(m) : new com.google.gson.JsonPrimitive(String.valueOf(a)));
                if (!with.isEmpty()) o.add("with", with);
            }
            if (c.style.format() != null) o.addProperty("color", c.style.format().name().toLowerCase(java.util.Locale.ROOT));
            if (c.style.font() != null) o.addProperty("font", c.style.font().toString());
            if (!c.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                c.siblings.forEach(s -> extra.add(toJson((MutableComponent) s)));
                o.add("extra", extra);
            }
            return o;
        }

        public static MutableComponent m_130701_(String json) { return fromJson(JsonParser.parseString(json)); }

        private static MutableComponent fromJson(JsonElement e) {
            // A JSON array is not merged here: getAsString fails unless it holds one element,
            // whereas Minecraft appends later elements as siblings.
            if (!e.isJsonObject()) return m_237113_(e.getAsString());
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("translate")) {
                JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = fromJson(with.get(i));
                c = new MutableComponent(null, o.get("translate").getAsString(), args);
            } else c = m_237113_(o.has("text") ? o.get("text").getAsString() : "");
            // Only named colours parse, so a hex value such as #FF0000 throws here, though
            // Minecraft accepts it.
            if (o.has("color")) c.m_130940_(net.minecraft.ChatFormatting.valueOf(o.get("color").getAsString().toUpperCase(java.util.Locale.ROOT)));
            if (o.has("font")) c.m_130938_(s -> s.m_131150_(new net.minecraft.resources.ResourceLocation(o.get("font").getAsString())));
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) c.siblings.add(fromJson(x));
            return c;
        }
    }
}
