// Stand-in for Minecraft's net.minecraft.network.protocol.Packet, here so the project runs without the game.
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;

/**
 * A message for a listener of type T. The stand-in's client shares the server's world, so the
 * entity packets are built but not sent.
 */
public interface Packet<T> {
    void writeInternal(FriendlyByteBuf buffer);
}
