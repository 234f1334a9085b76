/*
 * Checks the natural encounter timer: the grace delay, a pause in daylight, and the interval when
 * the minimum is set above the maximum. It also checks that a command broadcast restarts the
 * observer cue.
 */
package dev.ixvaza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import testhost.Game;

class EncounterScheduleTest {
    @Test
    void misorderedIntervalUsesMinimumCountdownPausesWhileIneligibleAndCommandRestartsCue() {
        Game game = Game.get();
        Settings.GRACE_SECONDS.set(10);
        Settings.MIN_SECONDS.set(100);
        Settings.MAX_SECONDS.set(40);
        game.run("close", "/time set night");
        int grace = NaturalEncounterTest.ticksUntil(game, "play ixvaza:civil_emergency", 400);
        // A 10-second grace is 200 ticks at 20 per second.
        assertTrue(grace > 180 && grace <= 200, "grace " + grace);
        assertTrue(game.run("/time set day", "tick 20").contains("stop ixvaza:civil_emergency"));
        assertFalse(game.run("tick 400").contains("play ixvaza:"));
        game.run("/time set night");
        int interval = NaturalEncounterTest.ticksUntil(game, "play ixvaza:civil_emergency", 2100);
        // With min 100 and max 40, the wait is the 100-second minimum, 2000 ticks.
        assertTrue(interval > 1980 && interval <= 2000, "interval " + interval);
        int cue = BroadcastProgram.encounterDelaySeconds(BroadcastVariant.USA);
        // The command broadcast restarts the cue. No observer may appear one second before the cue
        // delay, and one must appear at it.
        game.run("tick 200", "/ixvaza broadcast", "tick " + (cue - 1) * 20);
        assertEquals(0, HollowSignalCommandTest.observers(game));
        game.run("tick 20");
        assertEquals(1, HollowSignalCommandTest.observers(game));
    }
}
