// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.audiochannel.EntityAudioChannel, here so the project runs without the game.
package de.maxhenkel.voicechat.api.audiochannel;

public interface EntityAudioChannel extends AudioChannel {
    /** Listeners farther than this many blocks from the entity hear nothing. */
    void setDistance(float distance);
}
