// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.VoicechatServerApi, here so the project runs without the game.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.audiochannel.EntityAudioChannel;

import java.util.UUID;

public interface VoicechatServerApi extends VoicechatApi {
    /** Null when the entity cannot carry a channel (removed, or the host stopped). */
    EntityAudioChannel createEntityAudioChannel(UUID channelId, Entity entity);

    void registerVolumeCategory(VolumeCategory category);
}
