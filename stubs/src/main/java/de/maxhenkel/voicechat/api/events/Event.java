// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.events.Event, here so the project runs without the game.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatServerApi;

public abstract class Event {
    private final VoicechatServerApi api;

    protected Event(VoicechatServerApi api) {
        this.api = api;
    }

    public VoicechatServerApi getVoicechat() {
        return api;
    }
}
