// Stand-in for Forge's net.minecraftforge.event.server.ServerStartingEvent, here so the project runs without the game.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) { super(server); }
}
