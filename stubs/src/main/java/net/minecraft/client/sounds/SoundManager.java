// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager, here so the project runs without the game.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public record Played(boolean started, SoundInstance sound) {
        @Override public String toString() { return (started ? "play " : "stop ") + sound; }
    }

    private final List<SoundInstance> playing = new ArrayList<>();
    private final List<Played> log = new ArrayList<>();
    private int drained;

    /**
     * This stub only logs the sound as playing; Minecraft's SoundManager hands it to the sound
     * engine to be heard.
     */
    public synchronized void m_120367_(SoundInstance sound) {
        playing.add(sound);
        log.add(new Played(true, sound));
    }

    public synchronized void m_120399_(SoundInstance sound) {
        if (playing.remove(sound)) log.add(new Played(false, sound));
    }

    public synchronized void stopAll() {
        for (SoundInstance sound : List.copyOf(playing)) m_120399_(sound);
    }

    public synchronized List<SoundInstance> playing() { return List.copyOf(playing); }

    /** The starts and stops since the last call. */
    public synchronized List<Played> drain() {
        List<Played> out = List.copyOf(log.subList(drained, log.size()));
        drained = log.size();
        return out;
    }
}
