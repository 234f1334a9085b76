// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure, here so the project runs without the game.
package net.minecraft.world.level.levelgen.structure;

import com.google.gson.JsonObject;

/** A structure as a data pack's worldgen/structure JSON defines it. */
public record Structure(JsonObject definition) { }
