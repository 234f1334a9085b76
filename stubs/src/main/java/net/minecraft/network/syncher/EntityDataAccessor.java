// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor, here so the project runs without the game.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) { }
