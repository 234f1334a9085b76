// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.audiochannel.AudioChannel, here so the project runs without the game.
package de.maxhenkel.voicechat.api.audiochannel;

import de.maxhenkel.voicechat.api.ServerPlayer;

import java.util.function.Predicate;

public interface AudioChannel {
    void setCategory(String category);

    /** Only listeners the filter accepts receive this channel's frames. */
    void setFilter(Predicate<ServerPlayer> filter);

    void send(byte[] opusData);

    /** Ends the current stream of frames. */
    void flush();

    boolean isClosed();
}
