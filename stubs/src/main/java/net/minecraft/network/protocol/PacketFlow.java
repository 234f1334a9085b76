// Stand-in for Minecraft's net.minecraft.network.protocol.PacketFlow, here so the project runs without the game.
package net.minecraft.network.protocol;

public enum PacketFlow { SERVERBOUND, CLIENTBOUND }
