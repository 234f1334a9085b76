// Stand-in for Minecraft's net.minecraft.world.level.GameType, here so the project runs without the game.
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
