// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.VoicechatConnection, here so the project runs without the game.
package de.maxhenkel.voicechat.api;

public interface VoicechatConnection {
    ServerPlayer getPlayer();
}
