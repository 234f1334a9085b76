/*
 * Checks which broadcast plays for a player's location and viewing history, how that history is
 * clamped, and the shape of each variant's timed cue program.
 */
package dev.ixvaza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import testhost.Game;

class BroadcastRulesTest {
    @Test
    void feedFollowsBiomeAndClampedHistory() {
        Game game = Game.get();
        // With a chance of 1.0, the history count alone decides whether the infected variant
        // plays.
        Settings.INFECTED_CHANCE.set(1.0);
        var data = game.player().getPersistentData();
        game.run("close", "/tp -20 65 0.5", "/ixvaza broadcast");
        data.m_128469_("IxvaZa").m_128405_("BroadcastsSeen", -5);
        // A negative count acts as no history: the normal Canadian feed plays and the count
        // becomes 1.
        assertTrue(game.run("/ixvaza broadcast").contains("play ixvaza:canada_emergency"));
        assertEquals(1, data.m_128469_("IxvaZa").m_128451_("BroadcastsSeen"));
        data.m_128469_("IxvaZa").m_128405_("BroadcastsSeen", Integer.MAX_VALUE);
        assertTrue(game.run("/ixvaza broadcast").contains("play ixvaza:canada_infected"));
        // At the maximum value the count stays put rather than overflowing.
        assertEquals(Integer.MAX_VALUE, data.m_128469_("IxvaZa").m_128451_("BroadcastsSeen"));
        assertTrue(game.run("/tp 0 65 0.5", "/ixvaza broadcast").contains("play ixvaza:civil_emergency"));
        assertEquals(BroadcastVariant.USA, BroadcastVariant.fromId(null));
        // A null or unknown id falls back to the USA variant.
        assertEquals(BroadcastVariant.USA, BroadcastVariant.fromId("mexico"));
    }

    @Test
    void timelinesCarryTheirTextAndCueAtClampsToEnds() {
        for (BroadcastVariant variant : BroadcastVariant.values()) {
            var program = BroadcastProgram.get(variant);
            assertFalse(program.heading().isBlank() || program.location().isBlank() || program.system().isBlank());
            for (var cue : program.cues()) assertFalse(cue.title().isBlank() || cue.text().isBlank(), variant.id);
            var cues = program.cues();
            // Times before the start give the first cue and times past the end give the last. A
            // cue's own start time selects that cue.
            assertSame(cues.get(0), BroadcastProgram.cueAt(variant, -1));
            assertSame(cues.get(cues.size() - 1), BroadcastProgram.cueAt(variant, program.durationSeconds() + 5));
            assertSame(cues.get(1), BroadcastProgram.cueAt(variant, cues.get(1).startSeconds()));
        }
    }
}
