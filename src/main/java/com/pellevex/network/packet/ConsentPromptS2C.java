package com.pellevex.network.packet;

import com.pellevex.client.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Asks the client to show the voice consent screen. It carries no fields.
 */
public record ConsentPromptS2C() {
    public static void encode(ConsentPromptS2C message, FriendlyByteBuf buffer) { }

    public static ConsentPromptS2C decode(FriendlyByteBuf buffer) {
        return new ConsentPromptS2C();
    }

    public static void handle(ConsentPromptS2C message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // DistExecutor keeps the client classes from loading on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
            Dist.CLIENT, () -> () -> ClientPacketHandlers.openVoiceConsent()
        ));
        context.setPacketHandled(true);
    }
}
