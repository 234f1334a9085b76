/*
 * Tests the in-memory voice snippet store and the husk replay scheduler directly. For the store,
 * frames are grouped into snippets of 25 to 75 frames and split by pauses, and the oldest snippets
 * are dropped to stay under the count and byte caps. For the scheduler, it checks when a replay is
 * queued and how long it waits, who hears it, and what happens when a replay is scheduled again
 * while an older one is still sending.
 */
package com.pellevex.voice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.entity.HuskEntity;
import com.pellevex.registry.SchismEntities;

import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.audiochannel.EntityAudioChannel;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import testhost.Game;

class VoiceRulesTest {
    /**
     * Nanoseconds per millisecond, matching the nanosecond clock passed to the store.
     */
    static final long MS = 1_000_000L;

    /**
     * Records frames 20 ms apart and returns the time of the last one. For example, 25 frames from
     * t end at t + 480 ms.
     */
    static long speak(VoiceSnippetStore store, UUID id, long at, int frames, int size) {
        for (int i = 0; i < frames; i++) store.recordFrame(id, new byte[size], at + i * 20 * MS);
        return at + (frames - 1) * 20 * MS;
    }

    @Test
    void framesGroupIntoHalfToOneAndAHalfSecondSnippetsSplitByPauses() {
        var store = new InMemoryVoiceSnippetStore(8, 100_000);
        UUID brief = UUID.randomUUID(), paused = UUID.randomUUID(), longer = UUID.randomUUID();
        long t0 = System.nanoTime() - 10_000 * MS;
        // 24 frames is under half a second, so flushing after 251 ms of silence stores nothing.
        store.flushIdle(speak(store, brief, t0, 24, 24) + 251 * MS);
        assertEquals(0, store.snippetCount(brief));
        // A 250 ms gap does not split speech, so both runs of 25 frames form one 50-frame snippet.
        // The gap before frame 25 is stored as a 60 ms delay, not its real length.
        speak(store, paused, speak(store, paused, t0, 25, 24) + 250 * MS, 25, 24);
        var frames = store.randomSnippet(paused).orElseThrow().frames();
        assertEquals(50, frames.size());
        assertEquals(List.of(0L, 20 * MS, 60 * MS),
                List.of(frames.get(0).delayNanos(), frames.get(1).delayNanos(), frames.get(25).delayNanos()));
        // Of 80 unbroken frames, one full snippet takes 75 (1.5 seconds). The other 5 stay open
        // because nothing flushes them.
        speak(store, longer, t0, 80, 24);
        assertEquals(75, store.randomSnippet(longer).orElseThrow().frames().size());
        assertEquals(1, store.snippetCount(longer));
    }

    @Test
    void oldestSnippetsMakeRoomWithinTheCountAndByteCaps() {
        UUID a = UUID.randomUUID();
        long t = System.nanoTime() - 10_000 * MS;
        var counted = new InMemoryVoiceSnippetStore(2, 100_000);
        // Utterances of 25, 26 and 27 frames, each followed by 300 ms of silence. With a cap of
        // two snippets, the 25-frame one is dropped.
        for (int frames = 25; frames <= 27; frames++) t = speak(counted, a, t, frames, 24) + 300 * MS;
        counted.flushIdle(t);
        assertEquals(2, counted.snippetCount(a));
        assertEquals((26 + 27) * 24, counted.capturedBytes(a));

        var bytes = new InMemoryVoiceSnippetStore(8, 1000);
        t = speak(bytes, a, t, 25, 24) + 300 * MS;
        t = speak(bytes, a, t, 26, 24) + 300 * MS;
        // A frame larger than the 1000-byte cap and an empty frame both leave the stored bytes
        // unchanged.
        bytes.recordFrame(a, new byte[1001], t);
        bytes.recordFrame(a, new byte[0], t);
        bytes.flushIdle(t);
        // 600 + 624 bytes exceed 1000, so only the newer 624-byte snippet stays.
        assertEquals(1, bytes.snippetCount(a));
        assertEquals(26 * 24, bytes.capturedBytes(a));
        speak(bytes, a, t, 50, 24);
        // 41 frames make 984 bytes and fit, but the 42nd reaches 1008. The snippet restarts at
        // frame 42 and holds frames 42 to 50, 9 frames, while the old 624-byte snippet has been
        // dropped.
        assertEquals(9 * 24, bytes.capturedBytes(a), "an overfull snippet restarts at the frame that overflows");
        assertEquals(0, bytes.snippetCount(a));
        bytes.purge(a);
        assertEquals(0, bytes.capturedBytes(a));
    }

    @Test
    void replayWaitsFortyFiveToOneHundredTwentySecondsAndSparesTheVictim() {
        Game game = Game.get();
        ServerPlayer victim = game.player();
        game.run("join Bystander");
        HuskEntity husk = SchismEntities.HUSK.get().m_20615_(victim.m_284548_());
        husk.m_7678_(victim.m_20185_() + 1, victim.m_20186_(), victim.m_20189_(), 0, 0);
        var store = new InMemoryVoiceSnippetStore(8, 100_000);
        var replays = new HuskAudioReplayService(store);
        replays.schedule(victim.m_20148_(), husk);
        assertTrue(VoiceMimicryTest.pauses(replays, false).isEmpty(), "no voice server yet");
        replays.setApi(game.main.voice);
        // Scheduling the same victim twice leaves one queued replay.
        replays.schedule(victim.m_20148_(), husk);
        replays.schedule(victim.m_20148_(), husk);
        List<Long> first = VoiceMimicryTest.pauses(replays, true);
        assertEquals(1, first.size());
        // The lower bound is 44 because getDelay truncates time already elapsed from a 45-second
        // wait.
        assertTrue(first.get(0) >= 44 && first.get(0) <= 120, first.toString());
        // A replay that finds nothing stored queues another wait instead of ending.
        assertEquals(1, VoiceMimicryTest.pauses(replays, false).size(), "retried while nothing is stored");
        speak(store, victim.m_20148_(), System.nanoTime() - 5_000 * MS, 25, 24);
        VoiceMimicryTest.pauses(replays, true);
        String out = VoiceMimicryTest.await(game, "Bystander hears");
        assertTrue(out.contains("[voice] Bystander hears HuskEntity (schism_mimicry): 25 frames, 600 bytes"), out);
        // The victim must not hear their own voice.
        assertFalse(out.contains("Player hears"), out);
        replays.stop(victim.m_20148_());
        assertTrue(VoiceMimicryTest.pauses(replays, false).isEmpty());

        // The victim's replay is scheduled anew while a frame of the old one is being sent.
        AtomicBoolean again = new AtomicBoolean();
        VoicechatServerApi host = game.main.voice;
        // Wraps the voice server so that the first send on any entity audio channel schedules a
        // fresh replay for the victim. This happens in the middle of sending the old one.
        replays.setApi((VoicechatServerApi) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {VoicechatServerApi.class}, (p, m, a) -> {
            Object real = m.invoke(host, a);
            return !m.getName().equals("createEntityAudioChannel") ? real
                    : Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {EntityAudioChannel.class}, (p2, m2, a2) -> {
                        if (m2.getName().equals("send") && again.compareAndSet(false, true)) replays.schedule(victim.m_20148_(), husk);
                        return m2.invoke(real, a2);
                    });
        }));
        replays.schedule(victim.m_20148_(), husk);
        VoiceMimicryTest.pauses(replays, true);
        LockSupport.parkNanos(300 * MS);
        // After 300 ms one wait must still be queued, so the old replay's later frames did not
        // cancel the new schedule.
        assertEquals(1, VoiceMimicryTest.pauses(replays, false).size(), "the old replay's next frame stopped the new one");
        replays.stop(victim.m_20148_());
    }
}
