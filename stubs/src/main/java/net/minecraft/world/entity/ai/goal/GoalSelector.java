// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector, here so the project runs without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Runs goals by priority (lower first): a goal starts when it can be used and every flag it needs
 *  is free or held by a running goal of a worse priority, which is then stopped. */
public class GoalSelector {
    private static final class Entry {
        final int priority; final Goal goal; boolean running;
        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        int i = 0;
        while (i < entries.size() && entries.get(i).priority <= priority) i++;
        entries.add(i, new Entry(priority, goal));
    }

    public void m_25373_() {
        for (Entry e : new ArrayList<>(entries)) if (e.running && !e.goal.m_8045_()) stop(e);
        outer:
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running) continue;
            for (Goal.Flag f : e.goal.m_7684_()) {
                Entry holder = locks.get(f);
                if (holder != null && (holder.priority <= e.priority || !holder.goal.m_6767_())) continue outer;
            }
            if (!e.goal.m_8036_()) continue;
            for (Goal.Flag f : e.goal.m_7684_()) { Entry holder = locks.get(f); if (holder != null) stop(holder); }
            for (Goal.Flag f : e.goal.m_7684_()) locks.put(f, e);
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : new ArrayList<>(entries)) if (e.running) e.goal.m_8037_();
    }

    private void stop(Entry e) {
        e.running = false;
        locks.values().removeIf(h -> h == e);
        e.goal.m_8041_();
    }
}
