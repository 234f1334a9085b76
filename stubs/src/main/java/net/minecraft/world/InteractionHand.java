// Stand-in for Minecraft's net.minecraft.world.InteractionHand, here so the project runs without the game.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
