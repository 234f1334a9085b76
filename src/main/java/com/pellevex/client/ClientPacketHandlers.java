/*
 * Static entry points that forward to client actions: one opens the voice consent screen and two
 * start a jumpscare through ClientJumpscareState.
 */
package com.pellevex.client;

import com.pellevex.client.screen.VoiceConsentScreen;
import com.pellevex.network.packet.JumpscareS2C;

import net.minecraft.client.Minecraft;

public final class ClientPacketHandlers {
        public static void openVoiceConsent() {
                Minecraft.m_91087_().m_91152_(new VoiceConsentScreen());
        }

        /**
         * The no-argument trigger resolves to the HUNTER kind.
         */
        public static void showSkinWalkerJumpscare() {
                ClientJumpscareState.trigger();
        }

        public static void showJumpscare(JumpscareS2C.Kind kind) {
                ClientJumpscareState.trigger(kind);
        }

        private ClientPacketHandlers() {}
}
