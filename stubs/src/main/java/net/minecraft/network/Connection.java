// Stand-in for Minecraft's net.minecraft.network.Connection, here so the project runs without the game.
package net.minecraft.network;

import io.netty.channel.Channel;
import net.minecraft.network.protocol.PacketFlow;

public class Connection {
    public final PacketFlow receiving;
    private Channel channel;

    public Connection(PacketFlow receiving) { this.receiving = receiving; }

    public Channel channel() { return channel; }
    /** Attaches the connected client's channel (glue for the stand-in's start). */
    public void setChannel(Channel channel) { this.channel = channel; }
}
