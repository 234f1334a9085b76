// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSet, here so the project runs without the game.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

/** Which parameters a kind of loot roll needs and which it may have. */
public record LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> allowed) { }
