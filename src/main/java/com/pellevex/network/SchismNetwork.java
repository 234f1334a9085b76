/*
 * Sets up the one "schism:main" channel for the mod's three packet types and offers static helpers
 * that send them to a single player. register() gives each packet class a numeric id in call
 * order, along with its encode, decode and handle methods and a direction, and it must run before
 * any send. The consent prompt is sent unconditionally. The three jumpscare helpers first check
 * that the player's f_8906_ field and the channel reached through it are non-null, and otherwise
 * send nothing.
 */
package com.pellevex.network;

import com.pellevex.network.packet.ConsentDecisionC2S;
import com.pellevex.network.packet.ConsentPromptS2C;
import com.pellevex.network.packet.JumpscareS2C;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class SchismNetwork {
    /**
     * Both sides accept only this exact string, so client and server must carry the same value to
     * connect on this channel.
     */
    private static final String PROTOCOL = "4";
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
        .named(new ResourceLocation("schism", "main"))
        .networkProtocolVersion(() -> PROTOCOL)
        .clientAcceptedVersions(PROTOCOL::equals)
        .serverAcceptedVersions(PROTOCOL::equals)
        .simpleChannel();
    /**
     * Starts at 0 and grows by one per registration, which gives ids 0, 1 and 2 in the order
     * below.
     */
    private static int discriminator;

    public static void register() {
        // Ids depend on position, so both sides must register these three in the same order.
        CHANNEL.registerMessage(discriminator++, ConsentPromptS2C.class, ConsentPromptS2C::encode,
            ConsentPromptS2C::decode, ConsentPromptS2C::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(discriminator++, ConsentDecisionC2S.class, ConsentDecisionC2S::encode,
            ConsentDecisionC2S::decode, ConsentDecisionC2S::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(discriminator++, JumpscareS2C.class, JumpscareS2C::encode,
            JumpscareS2C::decode, JumpscareS2C::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void sendConsentPrompt(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ConsentPromptS2C());
    }

    public static void sendJumpscare(ServerPlayer player) {
        if (player.f_8906_ != null && player.f_8906_.f_9742_.channel() != null) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new JumpscareS2C());
        }
    }

    public static void sendPatientJumpscare(ServerPlayer player) {
        if (player.f_8906_ != null && player.f_8906_.f_9742_.channel() != null) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new JumpscareS2C(true));
        }
    }

    public static void sendObserverJumpscare(ServerPlayer player) {
        if (player.f_8906_ != null && player.f_8906_.f_9742_.channel() != null) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new JumpscareS2C(JumpscareS2C.Kind.OBSERVER));
        }
    }

    private SchismNetwork() { }
}
