// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.packets.MicrophonePacket, here so the project runs without the game.
package de.maxhenkel.voicechat.api.packets;

public record MicrophonePacket(byte[] getOpusEncodedData) {
}
