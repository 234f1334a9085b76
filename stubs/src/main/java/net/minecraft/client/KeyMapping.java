// Stand-in for Minecraft's net.minecraft.client.KeyMapping, here so the project runs without the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final String category;
    private final InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = type.getOrCreate(keyCode);
        synchronized (ALL) { ALL.put(name, this); }
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /**
     * Adds one press to this mapping only; in Minecraft, click is static and takes the pressed key
     * rather than a mapping.
     */
    public void click() { clickCount++; }

    public Component m_90863_() { return Component.m_237113_(key.displayName()); }

    public String getName() { return name; }

    public static Collection<KeyMapping> all() {
        synchronized (ALL) { return List.copyOf(ALL.values()); }
    }

    /** Finds a mapping by its name ("key.ixvaza.effects", also "effects") or by its key ("V"). */
    public static KeyMapping find(String nameOrKey) {
        List<KeyMapping> matches = new ArrayList<>();
        for (KeyMapping mapping : all()) {
            if (mapping.name.equals(nameOrKey)) return mapping;
            if (mapping.name.endsWith("." + nameOrKey) || mapping.key.displayName().equalsIgnoreCase(nameOrKey)) matches.add(mapping);
        }
        return matches.isEmpty() ? null : matches.get(0);
    }

    @Override public String toString() { return name + " [" + key.displayName() + "]"; }
}
