// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.events.VoicechatServerStartedEvent, here so the project runs without the game.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatServerApi;

public final class VoicechatServerStartedEvent extends Event {
    public VoicechatServerStartedEvent(VoicechatServerApi api) {
        super(api);
    }
}
