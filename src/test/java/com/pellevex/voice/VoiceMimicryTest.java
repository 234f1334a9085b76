/*
 * Drives voice mimicry end to end through the test game. It checks that speech is stored only
 * after the player consents, that rejoining or refusing removes it, and that an abducted player's
 * husk replays it to another player. The test reads the runtime's private snippet store and replay
 * service by reflection. It fires the service's queued long pauses at once instead of waiting for
 * them.
 */
package com.pellevex.voice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.network.SchismNetwork;
import com.pellevex.network.packet.ConsentDecisionC2S;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.Test;

import testhost.Game;

class VoiceMimicryTest {
    /**
     * Reads a declared field, even a private one. Pass null as owner for a static field. Any
     * reflection failure turns into a test failure.
     */
    static Object field(Object owner, Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The replay pauses queued (in seconds); with run, each is taken off the clock and run now. */
    static List<Long> pauses(HuskAudioReplayService replays, boolean run) {
        var scheduler = (ScheduledThreadPoolExecutor) field(replays, HuskAudioReplayService.class, "scheduler");
        List<Long> delays = new ArrayList<>();
        // Works on a snapshot of the queue so tasks can be removed during the loop. Tasks due in
        // under 30 seconds are skipped, so only replay waits are counted. The remove check stops a
        // task that has already fired from running twice.
        for (Runnable task : scheduler.getQueue().toArray(new Runnable[0])) {
            long delay = ((Delayed) task).getDelay(TimeUnit.SECONDS);
            if (delay < 30) continue;
            delays.add(delay);
            if (run && scheduler.remove(task)) task.run();
        }
        return delays;
    }

    static String await(Game game, String text) {
        // Polls up to 100 times at 50 ms, about five seconds. It returns the output whether or not
        // the text appeared.
        for (int i = 0; i < 100 && !game.output().contains(text); i++) LockSupport.parkNanos(50_000_000L);
        return game.output();
    }

    private static void talk(Game game, int frames) {
        game.run("talk " + frames);
        // Ticking with a clock one second ahead lets the just-spoken frames be closed into a
        // snippet, as the counts below expect.
        SchismVoiceRuntime.tick(System.nanoTime() + 1_000_000_000L);
    }

    @Test
    void consentedSpeechIsReplayedByTheHuskToOthersAndPurgedOnRefusalAndRejoin() {
        Game game = Game.get();
        UUID id = game.player().m_20148_();
        var snippets = (InMemoryVoiceSnippetStore) field(null, SchismVoiceRuntime.class, "SNIPPETS");
        var replays = (HuskAudioReplayService) field(null, SchismVoiceRuntime.class, "REPLAYS");
        assertTrue(game.output().contains("[screen] Voice Mimicry  [0] Enable  [1] Disable"), game.output());
        // Before any choice, speech must not be stored.
        talk(game, 30);
        assertEquals(0, snippets.snippetCount(id));
        game.run("press 0");
        talk(game, 40);
        assertEquals(1, snippets.snippetCount(id));
        assertTrue(game.run("rejoin").contains("[screen] Voice Mimicry"));
        assertEquals(VoiceConsentState.UNDECIDED, SchismVoiceRuntime.consent(id));
        assertEquals(0, snippets.snippetCount(id));

        game.run("press 0");
        talk(game, 40);
        game.run("join Listener", "/schism dev_abduct Player");
        assertEquals(1, pauses(replays, true).size());
        String heard = await(game, "Listener hears");
        // 40 frames of 24 bytes each give 960 bytes.
        assertTrue(heard.contains("[voice] Listener hears HuskEntity (schism_mimicry): 40 frames, 960 bytes"), heard);

        SchismNetwork.CHANNEL.sendToServer(new ConsentDecisionC2S(false));
        assertEquals(VoiceConsentState.DISABLED, SchismVoiceRuntime.consent(id));
        assertEquals(0, snippets.snippetCount(id));
        // Refusal must drop the stored speech and cancel the queued replay, and later talk must
        // record nothing.
        assertTrue(pauses(replays, false).isEmpty());
        talk(game, 30);
        assertEquals(0, snippets.capturedBytes(id));
    }
}
