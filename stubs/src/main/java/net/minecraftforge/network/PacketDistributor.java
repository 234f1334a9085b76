// Stand-in for Forge's net.minecraftforge.network.PacketDistributor, here so the project runs without the game.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, List::of);
    /**
     * ALL takes the server through with(); Forge's ALL is a PacketDistributor<Void>, used with
     * noArg(), that finds the server itself.
     */
    public static final PacketDistributor<MinecraftServer> ALL = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT,
            server -> List.copyOf(server.m_6846_().m_11314_()));
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(NetworkDirection.PLAY_TO_SERVER, v -> List.of());

    private final NetworkDirection direction;
    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(NetworkDirection direction, Function<T, List<ServerPlayer>> players) {
        this.direction = direction;
        this.players = players;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(direction, () -> players.apply(input.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(direction, () -> players.apply(null));
    }

    public record PacketTarget(NetworkDirection direction, Supplier<List<ServerPlayer>> players) { }
}
