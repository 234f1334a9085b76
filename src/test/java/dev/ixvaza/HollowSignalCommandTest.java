/*
 * Checks the broadcast, encounter and clear commands under both the ixvaza and hollowsignal roots,
 * and that they need permission level 2.
 */
package dev.ixvaza;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;
import testhost.Game;

class HollowSignalCommandTest {
    @Test
    void commandsAndAliasWorkForOperatorsOnly() {
        Game game = Game.get();
        assertTrue(game.run("close", "/ixvaza broadcast").contains("play ixvaza:civil_emergency"));
        String out = game.run("/hollowsignal encounter");
        assertTrue(out.contains("Observer spawned nearby."), out);
        assertEquals(1, observers(game));
        // A second encounter is refused while an observer is already nearby.
        assertTrue(game.run("/ixvaza encounter").contains("No spawn"));
        out = game.run("/hollowsignal clear");
        assertTrue(out.contains("Nearby Observers cleared.") && out.contains("stop ixvaza:civil_emergency"), out);
        assertEquals(0, observers(game));
        assertTrue(Encounters.isWarded(game.player()));
        assertTrue(NaturalEncounterTest.frame(game).contains("TRANSMISSION ENDED."));
        List<Component> said = new ArrayList<>();
        for (String root : new String[]{"ixvaza", "hollowsignal"}) {
            // Level 1 fails with 0 and level 2 succeeds with 1 for each root. The feedback goes
            // into said.
            assertEquals(0, run(game, 1, said, "/" + root + " broadcast"), root);
            assertEquals(1, run(game, 2, said, "/" + root + " broadcast"), root);
        }
        // The first broadcast plus the two permission-2 runs make 3. The refused runs do not
        // count.
        assertEquals(3, game.player().getPersistentData().m_128469_("IxvaZa").m_128451_("BroadcastsSeen"));
    }

    /**
     * Runs a command as the player, at the given permission level and named "Player", and returns
     * the dispatcher's result.
     */
    private static int run(Game game, int permission, List<Component> said, String line) {
        var p = game.player();
        return game.main.commands.performCommand(new CommandSourceStack(said::add, p.m_20182_(), p.m_284548_(),
                permission, "Player", p, game.server()), line);
    }

    /**
     * Counts Observer entities the level finds around the player's bounding box with the range 64.
     */
    static int observers(Game game) {
        return game.player().m_284548_().m_45976_(Observer.class, game.player().m_20191_().m_82400_(64)).size();
    }
}
