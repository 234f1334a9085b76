// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent, here so the project runs without the game.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANG = new HashMap<>();
    final String text, key;
    final Object[] args;
    Style style = Style.EMPTY;
    final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent m_130938_(UnaryOperator<Style> edit) { style = edit.apply(style); return this; }
    public MutableComponent m_130940_(ChatFormatting format) { style = style.withFormat(format); return this; }
    public Style style() { return style; }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(key == null ? text : translate());
        siblings.forEach(s -> b.append(s.getString()));
        return b.toString();
    }

    @Override public String toString() { return getString(); }

    // The key's en_us text from assets/<ns>/lang/en_us.json, trying each dot-separated part of the key as the namespace.
    private String translate() {
        // Searches only the file of each namespace named by a key part, whereas Minecraft merges
        // all loaded language files.
        for (String ns : key.split("\\.")) {
            String v = lang(ns).get(key);
            if (v != null) {
                Object[] shown = new Object[args.length];
                for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
                // String.format accepts every Java specifier, whereas Minecraft's translations
                // fill only %s and %1$s-style slots.
                try { return String.format(v, shown); } catch (java.util.IllegalFormatException e) { return v; }
            }
        }
        return key;
    }

    private static synchronized Map<String, String> lang(String ns) {
        return LANG.computeIfAbsent(ns, n -> {
            Map<String, String> map = new HashMap<>();
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            try (InputStream in = (cl != null ? cl : MutableComponent.class.getClassLoader()).getResourceAsStream("assets/" + n + "/lang/en_us.json")) {
                if (in != null) JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
            } catch (Exception e) {
                throw new IllegalStateException("Unreadable language file of " + n, e);
            }
            return map;
        });
    }
}
