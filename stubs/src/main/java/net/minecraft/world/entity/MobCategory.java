// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory, here so the project runs without the game.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, WATER_CREATURE, WATER_AMBIENT, MISC }
