// Stand-in for Minecraft's net.minecraft.server.players.PlayerList, here so the project runs without the game.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The logged-in players, in joining order; the start adds and removes them (glue). */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { }

    public List<ServerPlayer> m_11314_() { return new ArrayList<>(players); }
    public ServerPlayer m_11259_(UUID id) { return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null); }
    public void addPlayerInternal(ServerPlayer player) { if (!players.contains(player)) players.add(player); }
    public void removePlayerInternal(ServerPlayer player) { players.remove(player); }
}
