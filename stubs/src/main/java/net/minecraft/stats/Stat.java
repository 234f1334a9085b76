// Stand-in for Minecraft's net.minecraft.stats.Stat, here so the project runs without the game.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) { }
