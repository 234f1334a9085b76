// Stand-in for Minecraft's net.minecraft.stats.StatType, here so the project runs without the game.
package net.minecraft.stats;

public record StatType<T>(String name) {
    public Stat<T> m_12902_(T value) { return new Stat<>(this, value); }
}
