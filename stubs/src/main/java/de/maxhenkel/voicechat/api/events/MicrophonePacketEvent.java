// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.events.MicrophonePacketEvent, here so the project runs without the game.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;

public final class MicrophonePacketEvent extends Event {
    private final VoicechatConnection senderConnection;
    private final MicrophonePacket packet;

    public MicrophonePacketEvent(VoicechatServerApi api, VoicechatConnection senderConnection, MicrophonePacket packet) {
        super(api);
        this.senderConnection = senderConnection;
        this.packet = packet;
    }

    /** Null when the packet has no sending connection. */
    public VoicechatConnection getSenderConnection() {
        return senderConnection;
    }

    public MicrophonePacket getPacket() {
        return packet;
    }
}
