package com.pellevex.network.packet;

import com.pellevex.voice.SchismVoiceRuntime;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * The player's answer to the consent screen.
 */
public record ConsentDecisionC2S(boolean enabled) {
    public static void encode(ConsentDecisionC2S message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.enabled());
    }

    public static ConsentDecisionC2S decode(FriendlyByteBuf buffer) {
        return new ConsentDecisionC2S(buffer.readBoolean());
    }

    public static void handle(ConsentDecisionC2S message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The choice is recorded for the player who sent it, never for a player named in the packet.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender != null) SchismVoiceRuntime.decide(sender.m_20148_(), message.enabled());
        });
        context.setPacketHandled(true);
    }
}
