/*
 * Checks when an observer leaves: at once in peaceful difficulty, on the tick it is brought near a
 * warded player, and after about a minute otherwise.
 */
package dev.ixvaza;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import testhost.Game;

class ObserverTest {
    @Test
    void observerLeavesInPeacefulNearWardedTargetAndAfterAMinute() {
        Game game = Game.get();
        game.run("close");
        Observer calm = observer(game, 40.5);
        game.run("/difficulty peaceful", "tick", "/difficulty normal");
        assertTrue(calm.m_213877_());

        game.run("/ixvaza clear");
        Observer held = observer(game, 30.5);
        game.run("tick 5");
        assertFalse(held.m_213877_());
        // While it is away from the warded player, the observer stays put.
        assertEquals(30.5, held.m_20185_(), 0.01);
        held.m_6034_(10.5, 65, 0.5);
        game.run("tick");
        assertTrue(held.m_213877_());

        Observer lone = observer(game, 70.5);
        // It is still there at 1190 ticks and gone by 1210, around the 1200-tick minute.
        game.run("tick 1190");
        assertFalse(lone.m_213877_());
        game.run("tick 20");
        assertTrue(lone.m_213877_());
    }

    private static Observer observer(Game game, double x) {
        var level = game.player().m_284548_();
        Observer observer = IxvaZa.OBSERVER.get().m_20615_(level);
        observer.m_7678_(x, 65, 0.5, 0, 0);
        level.m_7967_(observer);
        return observer;
    }
}
