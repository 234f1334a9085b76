// Stand-in for Minecraft's net.minecraft.world.level.StructureManager, here so the project runs without the game.
package net.minecraft.world.level;

/** Where structures lie, for chunk generators; the stand-in's generators place none. */
public class StructureManager { }
