// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.VoicechatPlugin, here so the project runs without the game.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.EventRegistration;

public interface VoicechatPlugin {
    String getPluginId();

    void registerEvents(EventRegistration registration);
}
