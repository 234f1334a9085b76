// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootDataId, here so the project runs without the game.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

/** The id of one piece of loot data: its kind and its location. */
public record LootDataId<T>(LootDataType<T> type, ResourceLocation location) { }
