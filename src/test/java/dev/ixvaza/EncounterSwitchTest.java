/*
 * Checks that switching natural encounters off stops timed broadcasts but still lets commands
 * start one. It also checks that switching them back on restarts the grace countdown.
 */
package dev.ixvaza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import testhost.Game;

class EncounterSwitchTest {
    @Test
    void disabledNaturalEncountersLeaveCommandsWorking() {
        Game game = Game.get();
        Settings.ENABLED.set(false);
        Settings.GRACE_SECONDS.set(10);
        game.run("close", "/time set night");
        assertFalse(game.run("tick 400").contains("play ixvaza:"));
        String out = game.run("/ixvaza broadcast", "tick 40");
        // With encounters off, nothing stops the manual broadcast within 40 ticks.
        assertTrue(out.contains("play ixvaza:civil_emergency") && !out.contains("stop ixvaza:"), out);
        Settings.ENABLED.set(true);
        int grace = NaturalEncounterTest.ticksUntil(game, "play ixvaza:civil_emergency", 400);
        assertTrue(grace > 180 && grace <= 200, "grace " + grace);
    }
}
