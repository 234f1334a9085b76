/*
 * Checks that the dev abduction command replaces the player's inventory with a written book and
 * moves them into the limbo hospital dimension. It also checks that a second abduction keeps the
 * session already open instead of starting a new one.
 */
package com.pellevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellevex.world.SchismDimensions;

import org.junit.jupiter.api.Test;

import testhost.Game;

class AbductionCommandTest {
    @Test
    void devAbductTakesThePlayerIntoTheHospitalOnce() {
        Game game = Game.get();
        game.run("/give Player minecraft:diamond 3");
        // Appending inv makes the returned text include the inventory listing after the command
        // output.
        String first = game.run("/schism dev_abduct Player", "inv");
        assertTrue(first.contains("DISCHARGE PROTOCOL"), first);
        assertTrue(first.contains("minecraft:written_book") && !first.contains("minecraft:diamond"), first);
        assertEquals(SchismDimensions.LIMBO_HOSPITAL, game.player().m_9236_().m_46472_());
        var session = SchismServices.identity(game.server()).find(game.player().m_20148_()).orElseThrow();
        game.run("/schism dev_abduct Player");
        assertEquals(session, SchismServices.identity(game.server()).find(game.player().m_20148_()).orElseThrow());
    }
}
