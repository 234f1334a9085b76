/*
 * Registers a play-to-client channel with two message kinds and offers server-side helpers that
 * send one of them to a single player. Signal carries a severity, a text limited to 256 characters
 * and a duration. Broadcast carries an on/off flag and a BroadcastVariant. On the client each
 * handler passes the decoded record to SignalOverlay or BroadcastPlayer on the main thread and
 * marks the packet handled. Messages are registered only in init, so init has to run before send
 * or broadcast is used.
 */
package dev.ixvaza;

import dev.ixvaza.client.BroadcastPlayer;
import dev.ixvaza.client.SignalOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Network {
    /**
     * Both sides report protocol version "4" and accept only an exact match, so a peer with any
     * other version string is refused the channel.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("ixvaza", "signal"),
            () -> "4",
            "4"::equals,
            "4"::equals
    );

    public static void init() {
        // Ids 0 and 1 tell the two records apart on the wire, so changing or reusing one needs a
        // matching change to the version string.
        CHANNEL.messageBuilder(Signal.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Signal::encode)
                .decoder(Signal::decode)
                .consumerMainThread(Signal::handle)
                .add();
        CHANNEL.messageBuilder(Broadcast.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((packet, buffer) -> {
                    buffer.writeBoolean(packet.active());
                    buffer.m_130068_(packet.variant());
                })
                .decoder(buffer -> new Broadcast(buffer.readBoolean(), buffer.m_130066_(BroadcastVariant.class)))
                .consumerMainThread(Broadcast::handle)
                .add();
    }

    public static void send(ServerPlayer player, int severity, String message, int duration) {
        // Returns silently when the player has no connection object or its channel is null, so
        // nothing is queued for them.
        if (player.f_8906_ == null || player.f_8906_.f_9742_.channel() == null) return;
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Signal(severity, message, duration));
    }

    public static void broadcast(ServerPlayer player, boolean active) {
        // Without an explicit variant, the USA variant is sent.
        broadcast(player, active, BroadcastVariant.USA);
    }

    public static void broadcast(ServerPlayer player, boolean active, BroadcastVariant variant) {
        if (player.f_8906_ == null || player.f_8906_.f_9742_.channel() == null) return;
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Broadcast(active, variant));
    }

    public record Broadcast(boolean active, BroadcastVariant variant) {
        static void handle(Broadcast packet, Supplier<NetworkEvent.Context> context) {
            // The nested lambda keeps the client-only call out of reach on a dedicated server,
            // which never runs the client branch.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BroadcastPlayer.setActive(packet.active, packet.variant));
            context.get().setPacketHandled(true);
        }
    }

    public record Signal(int severity, String message, int duration) {
        static void encode(Signal packet, FriendlyByteBuf buffer) {
            buffer.m_130130_(packet.severity);
            // The 256 passed here and the 256 read in decode are paired limits and must change
            // together.
            buffer.m_130072_(packet.message, 256);
            buffer.m_130130_(packet.duration);
        }

        static Signal decode(FriendlyByteBuf buffer) {
            return new Signal(buffer.m_130242_(), buffer.m_130136_(256), buffer.m_130242_());
        }

        static void handle(Signal packet, Supplier<NetworkEvent.Context> context) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> SignalOverlay.receive(packet));
            context.get().setPacketHandled(true);
        }
    }
}
