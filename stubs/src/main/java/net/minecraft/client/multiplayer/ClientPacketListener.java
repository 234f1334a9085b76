// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener, here so the project runs without the game.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final Map<UUID, PlayerInfo> infos = new HashMap<>();

    public ClientPacketListener(Minecraft minecraft) { this.minecraft = minecraft; }

    /**
     * Unlike the game's packet-fed map, only players present in the level are found.
     */
    public PlayerInfo m_104949_(UUID id) {
        if (minecraft.f_91073_ == null) return null;
        for (Player player : minecraft.f_91073_.m_6907_())
            if (player.m_20148_().equals(id)) return infos.computeIfAbsent(id, key -> new PlayerInfo(player.m_36316_()));
        return null;
    }
}
