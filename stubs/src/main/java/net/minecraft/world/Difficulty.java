// Stand-in for Minecraft's net.minecraft.world.Difficulty, here so the project runs without the game.
package net.minecraft.world;

public enum Difficulty { PEACEFUL, EASY, NORMAL, HARD }
