// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory, here so the project runs without the game.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
