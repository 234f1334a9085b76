/*
 * Runs the dev hunt command through a command source backed by the player and checks when it
 * spawns an Observer. The command is refused on peaceful and accepted once on normal, and the
 * Observer is placed behind the look direction. It is refused again while that Observer lives and
 * also after Observers are cleared.
 */
package com.pellevex;

import static org.junit.jupiter.api.Assertions.*;

import dev.ixvaza.Observer;
import net.minecraft.commands.CommandSourceStack;
import org.junit.jupiter.api.Test;
import testhost.Game;

class DevHuntCommandTest {
    @Test
    void devHuntSpawnsAnObserverBehindThePlayerUnlessRefused() {
        Game g = Game.get();
        var p = g.player();
        // Permission level 4 and the player as the entity let the command resolve its target. The
        // message sink discards output, so only return values are checked.
        var src = new CommandSourceStack(m -> { }, p.m_20182_(), p.m_284548_(), 4, "Player", p, g.server());
        g.run("look 0 0", "/difficulty peaceful");
        assertEquals(0, g.main.commands.performCommand(src, "/schism dev_hunt Player"));
        g.run("/difficulty normal");
        assertEquals(1, g.main.commands.performCommand(src, "/schism dev_hunt Player"));
        var found = p.m_284548_().m_45976_(Observer.class, p.m_20191_().m_82400_(48));
        assertEquals(1, found.size());
        // Spawns within 135 degrees of straight behind, so never within 45 degrees of the look.
        var to = found.get(0).m_20182_().m_82546_(p.m_20182_()).m_82542_(1, 0, 1).m_82541_();
        // Both vectors are unit length with pitch 0, so the dot product is the cosine of their
        // angle; 0.7072 sits just above cos 45°, which is about 0.7071.
        assertTrue(to.m_82526_(p.m_20154_()) < 0.7072, "Observer spawned in front of the player");
        assertEquals(0, g.main.commands.performCommand(src, "/schism dev_hunt Player"));
        g.run("/ixvaza clear");
        assertTrue(p.m_284548_().m_45976_(Observer.class, p.m_20191_().m_82400_(48)).isEmpty());
        assertEquals(0, g.main.commands.performCommand(src, "/schism dev_hunt Player"));
    }
}
