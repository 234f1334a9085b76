// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority, here so the project runs without the game.
package net.minecraftforge.eventbus.api;

/** Listeners run in declaration order: HIGHEST first, LOWEST last. */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
