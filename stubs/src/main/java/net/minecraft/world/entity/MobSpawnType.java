// Stand-in for Minecraft's net.minecraft.world.entity.MobSpawnType, here so the project runs without the game.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, SPAWN_EGG, COMMAND, EVENT }
