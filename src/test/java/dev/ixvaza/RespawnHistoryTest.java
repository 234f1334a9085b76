/*
 * Checks that the broadcast history survives death. After respawning into a new player object, the
 * second broadcast still takes the infected Canadian variant.
 */
package dev.ixvaza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import testhost.Game;

class RespawnHistoryTest {
    @Test
    void respawnedPlayerKeepsBroadcastsSeen() {
        Game game = Game.get();
        Settings.INFECTED_CHANCE.set(1.0);
        game.run("close", "/ixvaza broadcast");
        var before = game.player();
        assertTrue(game.run("/kill").contains("You died."));
        assertNotSame(before, game.player());
        String out = game.run("/tp -20 65 0.5", "/ixvaza broadcast");
        assertTrue(out.contains("play ixvaza:canada_infected"), out);
    }
}
