// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppingEvent, here so the project runs without the game.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppingEvent extends ServerLifecycleEvent {
    public ServerStoppingEvent(MinecraftServer server) { super(server); }
}
