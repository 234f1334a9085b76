// Stand-in for Minecraft's net.minecraft.world.level.levelgen.RandomState, here so the project runs without the game.
package net.minecraft.world.level.levelgen;

/** The seed world generation draws from. */
public record RandomState(long seed) { }
