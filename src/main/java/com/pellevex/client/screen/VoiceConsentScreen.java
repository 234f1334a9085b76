/*
 * Shows a consent prompt with two notice lines and two full-width buttons, and sends the player's
 * choice to the server as a ConsentDecisionC2S. Both buttons and m_7379_ go through decide, whose
 * decided flag limits each screen instance to one packet. Closing without a choice is reported as
 * a refusal.
 */
package com.pellevex.client.screen;

import com.pellevex.network.SchismNetwork;
import com.pellevex.network.packet.ConsentDecisionC2S;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class VoiceConsentScreen extends Screen {
    private static final Component NOTICE_LINE_ONE =
            Component.m_237113_("If you enable this feature, your voice will be recorded for the current server session.");
    private static final Component NOTICE_LINE_TWO =
            Component.m_237113_("Short microphone clips may be replayed from an in-game imitation of your player.");

    /**
     * This flag is set on the first decision, so a later button press or m_7379_ cannot send a
     * second packet.
     */
    private boolean decided;

    public VoiceConsentScreen() {
        super(Component.m_237115_("screen.schism.voice_consent.title"));
    }

    @Override
    protected void m_7856_() {
        // Both buttons are 310 wide and centered (x = centerX - 155), with the second 26 below the
        // first; e.g. a height of 240 puts them at y 152 and 178.
        int centerX = f_96543_ / 2;
        int y = f_96544_ / 2 + 32;
        m_142416_(Button.m_253074_(Component.m_237115_("screen.schism.voice_consent.enable"), button -> decide(true))
                .m_252987_(centerX - 155, y, 310, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("screen.schism.voice_consent.disable"), button -> decide(false))
                .m_252987_(centerX - 155, y + 26, 310, 20).m_253136_());
    }

    private void decide(boolean enabled) {
        if (decided) {
            return;
        }
        // The flag is set before sending, so any later call, including m_7379_ after a button
        // press, stops at the check above.
        decided = true;
        SchismNetwork.CHANNEL.sendToServer(new ConsentDecisionC2S(enabled));
        // When f_96541_ is null the close step is skipped, but the packet has already been sent.
        if (f_96541_ != null) {
            f_96541_.m_91152_(null);
        }
    }

    @Override
    public void m_7379_() {
        if (!decided) {
            // Leaving without choosing counts as disabling, so the server still gets an explicit
            // false.
            decide(false);
        }
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        // The title sits 52 above the vertical center and the notices sit 22 and 8 above it. The
        // superclass pass runs after these three lines.
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 52, 0xFFFFFF);
        graphics.m_280653_(f_96547_, NOTICE_LINE_ONE, f_96543_ / 2, f_96544_ / 2 - 22, 0xD8D8D8);
        graphics.m_280653_(f_96547_, NOTICE_LINE_TWO, f_96543_ / 2, f_96544_ / 2 - 8, 0xD8D8D8);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
