/*
 * Connects the mod to Simple Voice Chat. The annotation lets the mod loader find the plugin, and
 * registerEvents forwards server start, server stop and every microphone packet to
 * SchismVoiceRuntime.
 */
package com.pellevex.voice;

import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.events.VoicechatServerStartedEvent;
import de.maxhenkel.voicechat.api.events.VoicechatServerStoppedEvent;

@ForgeVoicechatPlugin
public final class SchismVoicechatPlugin implements VoicechatPlugin {
    @Override
    public String getPluginId() {
        return "schism";
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        registration.registerEvent(VoicechatServerStartedEvent.class,
                event -> SchismVoiceRuntime.voiceServerStarted(event.getVoicechat()));
        registration.registerEvent(VoicechatServerStoppedEvent.class, event -> SchismVoiceRuntime.voiceServerStopped());
        registration.registerEvent(MicrophonePacketEvent.class, this::onMicrophonePacket);
    }

    private void onMicrophonePacket(MicrophonePacketEvent event) {
        // A packet with no sender connection or no player cannot be tied to a player id, so it is
        // ignored.
        if (event.getSenderConnection() == null || event.getSenderConnection().getPlayer() == null) return;
        // The time comes from System.nanoTime so it matches the clock the snippet store uses when
        // it flushes idle buffers.
        SchismVoiceRuntime.capture(event.getSenderConnection().getPlayer().getUuid(),
                event.getPacket().getOpusEncodedData(), System.nanoTime());
    }
}
