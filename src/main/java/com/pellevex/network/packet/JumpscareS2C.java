/*
 * Carries one Kind from server to client, where it is passed to the client-side jumpscare display
 * on the main thread.
 */
package com.pellevex.network.packet;

import com.pellevex.client.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record JumpscareS2C(Kind kind) {
    public enum Kind {
        HUNTER,
        PATIENT,
        OBSERVER
    }

    /**
     * The no-argument form gives HUNTER, and sendJumpscare uses it.
     */
    public JumpscareS2C() {
        this(Kind.HUNTER);
    }

    /**
     * true gives PATIENT and false gives HUNTER, so OBSERVER can only be built through the
     * canonical constructor.
     */
    public JumpscareS2C(boolean patient) {
        this(patient ? Kind.PATIENT : Kind.HUNTER);
    }

    public static void encode(JumpscareS2C message, FriendlyByteBuf buffer) {
        buffer.m_130068_(message.kind());
    }

    public static JumpscareS2C decode(FriendlyByteBuf buffer) {
        return new JumpscareS2C(buffer.m_130066_(Kind.class));
    }

    public static void handle(JumpscareS2C message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work is queued rather than run inline, and DistExecutor runs it only on the client
        // dist.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
            Dist.CLIENT, () -> () -> ClientPacketHandlers.showJumpscare(message.kind())
        ));
        context.setPacketHandled(true);
    }
}
