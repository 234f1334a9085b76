// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppedEvent, here so the project runs without the game.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppedEvent extends ServerLifecycleEvent {
    public ServerStoppedEvent(MinecraftServer server) { super(server); }
}
