// Stand-in for Forge's net.minecraftforge.common.util.FakePlayerFactory, here so the project runs without the game.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.server.level.ServerLevel;

public final class FakePlayerFactory {
    private static final GameProfile MINECRAFT = new GameProfile(
            UUID.nameUUIDFromBytes("FakePlayer:[Minecraft]".getBytes(StandardCharsets.UTF_8)), "[Minecraft]");
    private record Key(ServerLevel level, GameProfile profile) {}
    /**
     * Entries are never removed here; Forge's factory drops a level's fake players when that level
     * unloads.
     */
    private static final Map<Key, FakePlayer> PLAYERS = new ConcurrentHashMap<>();

    public static FakePlayer getMinecraft(ServerLevel level) { return get(level, MINECRAFT); }

    public static FakePlayer get(ServerLevel level, GameProfile profile) {
        return PLAYERS.computeIfAbsent(new Key(level, profile), k -> new FakePlayer(level, profile));
    }

    private FakePlayerFactory() {}
}
