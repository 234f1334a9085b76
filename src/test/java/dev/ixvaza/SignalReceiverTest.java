/*
 * Checks that using the signal receiver stops the broadcast, removes observers and wards the
 * player. The ward lasts about 30 seconds and the item cools down for about a minute, as its
 * tooltip states.
 */
package dev.ixvaza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import testhost.Game;

class SignalReceiverTest {
    @Test
    void receiverWardsClearsStopsAndCoolsDown() {
        Game game = Game.get();
        game.run("close", "/give Player ixvaza:signal_receiver", "hold 0", "/ixvaza broadcast", "/ixvaza encounter");
        assertEquals(1, HollowSignalCommandTest.observers(game));
        assertTrue(game.run("use").contains("stop ixvaza:civil_emergency"));
        assertEquals(0, HollowSignalCommandTest.observers(game));
        assertTrue(NaturalEncounterTest.frame(game).contains("CARRIER STABLE. STAY WITH THE SIGNAL."));
        game.run("tick 590");
        // The ward holds at 590 ticks and is gone by 610, around 600.
        assertTrue(Encounters.isWarded(game.player()));
        game.run("tick 20");
        assertFalse(Encounters.isWarded(game.player()));
        game.run("/ixvaza broadcast", "tick 580");
        // Use is refused 1190 ticks after the first use and works at 1210, so the cooldown is
        // about 1200 ticks.
        assertFalse(game.run("use").contains("stop ixvaza:civil_emergency"));
        assertTrue(game.run("tick 20", "use").contains("stop ixvaza:civil_emergency"));
        String text = game.run("inv");
        assertTrue(text.contains("30 seconds") && text.contains("Cooldown: 1 minute"), text);
    }
}
