/*
 * Checks natural encounters from start to finish. At night the region's broadcast starts after a
 * grace period, and an observer appears at the program's cue second. Clearing wards the player and
 * delays the next broadcast. An observer already nearby stops a second one from spawning and
 * switches the screen to the signal-lost text.
 */
package dev.ixvaza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import testhost.Game;

class NaturalEncounterTest {
    @Test
    void nightBringsFeedByBiomeThenObserverOnCue() {
        Game game = Game.get();
        game.run("close", "/tp -20 65 0.5", "/time set night");
        int grace = ticksUntil(game, "play ixvaza:canada_emergency", 2500);
        // At x -20 the Canadian feed plays after about 120 seconds, 2400 ticks.
        assertTrue(grace > 2360 && grace <= 2400, "grace " + grace);
        int cue = BroadcastProgram.encounterDelaySeconds(BroadcastVariant.CANADA);
        game.run("tick " + (cue - 1) * 20);
        assertEquals(0, HollowSignalCommandTest.observers(game));
        game.run("tick 20");
        assertEquals(1, HollowSignalCommandTest.observers(game));
        assertTrue(frame(game).contains("DO NOT LOOK AWAY."));

        game.run("/ixvaza clear", "/tp 20 65 0.5");
        int wait = ticksUntil(game, "play ixvaza:civil_emergency", 3100);
        // The ward left by the clear adds to the grace, so the wait exceeds 2960 ticks.
        assertTrue(wait > 2960, "ward and grace " + wait);
        game.run("tick " + (BroadcastProgram.encounterDelaySeconds(BroadcastVariant.USA) - 1) * 20);
        var level = game.player().m_284548_();
        Observer blocker = IxvaZa.OBSERVER.get().m_20615_(level);
        blocker.m_7678_(20.5, 65, 30.5, 0, 0);
        level.m_7967_(blocker);
        game.run("tick 20");
        // The blocker placed before the cue keeps the count at one.
        assertEquals(1, HollowSignalCommandTest.observers(game));
        assertTrue(frame(game).contains("SIGNAL LOST. REMAIN IN SHELTER."));
    }

    /**
     * Returns the 1-based tick on which the output first contains the text, or -1 after max ticks.
     */
    static int ticksUntil(Game game, String text, int max) {
        for (int i = 1; i <= max; i++) if (game.run("tick").contains(text)) return i;
        return -1;
    }

    static String frame(Game game) {
        game.main.mc.screenshot();
        return String.join("\n", game.main.mc.lastFrameText());
    }
}
