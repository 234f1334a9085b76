// Stand-in for Minecraft's net.minecraft.world.level.levelgen.GenerationStep, here so the project runs without the game.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Carving { AIR, LIQUID }
}
