// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns, here so the project runs without the game.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Cooldown end ticks per item; the player ticks it once per game tick. */
public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int tickCount;

    public void m_41524_(Item item, int ticks) { ends.put(item, tickCount + ticks); }
    public boolean m_41519_(Item item) { return ends.getOrDefault(item, 0) > tickCount; }

    public void m_41518_() {
        tickCount++;
        ends.values().removeIf(end -> end <= tickCount);
    }
}
