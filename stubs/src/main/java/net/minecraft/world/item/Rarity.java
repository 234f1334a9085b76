// Stand-in for Minecraft's net.minecraft.world.item.Rarity, here so the project runs without the game.
package net.minecraft.world.item;

public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
