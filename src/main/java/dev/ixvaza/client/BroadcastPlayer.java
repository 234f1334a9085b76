/*
 * Plays one broadcast sound per activation and tracks how long it has run, so the overlays can
 * follow along. setActive stops anything already playing, records the current dimension and time,
 * and starts the selected variant's sound. tick is called every client tick from SignalOverlay. It
 * adds unpaused wall time to elapsed and calls stop when the level or player is gone, a player
 * check fails, the dimension changes, or the program's duration is reached. All state is static,
 * so only one broadcast exists at a time.
 */
package dev.ixvaza.client;

import dev.ixvaza.BroadcastProgram;
import dev.ixvaza.BroadcastVariant;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public final class BroadcastPlayer {
    private static SoundInstance playing;
    private static double elapsed;
    private static long previousNanos;
    private static ResourceKey<Level> dimension;
    private static boolean active;
    private static boolean previouslyPaused;
    /**
     * Untouched by stop, so the overlay and the duration check still see the last selection; it
     * stays USA until setActive assigns one.
     */
    private static BroadcastVariant variant = BroadcastVariant.USA;

    public static void setActive(boolean enabled, BroadcastVariant selected) {
        stop();
        var mc = Minecraft.m_91087_();
        if (!enabled || mc.f_91073_ == null || mc.f_91074_ == null) return;
        elapsed = 0;
        previousNanos = System.nanoTime();
        previouslyPaused = mc.m_91104_();
        dimension = mc.f_91073_.m_46472_();
        active = true;
        variant = selected;
        playing = createSound();
        mc.m_91106_().m_120367_(playing);
    }

    static SoundInstance createSound() { return createSound(variant); }

    static SoundInstance createSound(BroadcastVariant selected) {
        return new SimpleSoundInstance(
            new ResourceLocation("ixvaza", selected.sound), SoundSource.VOICE,
            0.85f, 1f, SoundInstance.m_235150_(), false, 0, SoundInstance.Attenuation.NONE,
            0, 0, 0, true
        );
    }

    public static void tick() {
        if (!active) return;
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || !mc.f_91074_.m_6084_() || mc.f_91074_.m_5803_() || mc.f_91073_.m_46472_() != dimension) {
            stop();
            return;
        }
        long now = System.nanoTime();
        boolean paused = mc.m_91104_();
        // Time counts only when neither this tick nor the previous one was paused, so the gap that
        // spans a pause is dropped. For example, two unpaused ticks 50 ms apart add 0.05 s.
        if (!paused && !previouslyPaused) elapsed += Math.max(0, now - previousNanos) / 1_000_000_000d;
        previousNanos = now;
        previouslyPaused = paused;
        if (elapsed >= BroadcastProgram.get(variant).durationSeconds()) stop();
    }

    public static void stop() {
        if (playing != null) Minecraft.m_91087_().m_91106_().m_120399_(playing);
        playing = null;
        active = false;
        dimension = null;
    }

    public static boolean active() { return active; }
    public static double elapsed() { return elapsed; }
    public static BroadcastVariant variant() { return variant; }
}
