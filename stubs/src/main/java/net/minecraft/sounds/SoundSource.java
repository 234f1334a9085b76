// Stand-in for Minecraft's net.minecraft.sounds.SoundSource, here so the project runs without the game.
package net.minecraft.sounds;

public enum SoundSource { MASTER, NEUTRAL, HOSTILE, PLAYERS, AMBIENT, VOICE }
