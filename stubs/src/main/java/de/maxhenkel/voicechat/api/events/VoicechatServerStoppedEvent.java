// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.events.VoicechatServerStoppedEvent, here so the project runs without the game.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatServerApi;

public final class VoicechatServerStoppedEvent extends Event {
    public VoicechatServerStoppedEvent(VoicechatServerApi api) {
        super(api);
    }
}
