// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl, here so the project runs without the game.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_;
    public ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.f_9742_ = connection; this.f_9743_ = player;
        player.f_8906_ = this;
    }
}
