// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParam, here so the project runs without the game.
package net.minecraft.world.level.storage.loot.parameters;

/** A named value a loot roll may be given. */
public record LootContextParam<T>(String name) { }
