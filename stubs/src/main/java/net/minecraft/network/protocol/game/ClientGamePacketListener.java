// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener, here so the project runs without the game.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {}
