// Stand-in for Minecraft's net.minecraft.stats.Stats, here so the project runs without the game.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>("used");

    private Stats() { }
}
