/*
 * Checks the client side of the broadcast. It covers which captions the VHS overlay draws at given
 * times, the interference and disconnect keys, stopping on death or abduction, and the packets
 * that start advisories and broadcasts.
 */
package dev.ixvaza.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ixvaza.BroadcastVariant;
import dev.ixvaza.Network;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

import org.junit.jupiter.api.Test;

import testhost.Game;

class ClientBroadcastTest {
    /**
     * Draws the overlay into a 480 by 270 image at the given playback second and returns the texts
     * it drew.
     */
    private static List<String> vhs(double seconds, boolean effects) {
        var graphics = new GuiGraphics(new BufferedImage(480, 270, BufferedImage.TYPE_INT_ARGB), 1);
        VhsBroadcastOverlay.renderAt(graphics, 480, 270, effects, seconds);
        return graphics.texts();
    }

    private static List<String> screen(Game game) {
        game.main.mc.screenshot();
        return game.main.mc.lastFrameText();
    }

    @Test
    void broadcastPlaysWithVhsCaptionsInTimeAndKeysToggleInterferenceAndDisconnect() {
        Game game = Game.get();
        game.run("close");
        assertTrue(game.run("/ixvaza broadcast", "tick 5").contains("[sound] play ixvaza:civil_emergency (voice"));
        assertTrue(BroadcastPlayer.active());
        List<String> shown = screen(game);
        assertTrue(shown.contains("EMERGENCY ALERT SYSTEM") && shown.contains("[B] Disconnect receiver"), shown.toString());

        // Captions follow the timeline: none at 2 seconds, civil emergency at 10, shelter at 30
        // and the closing line at 61.
        List<String> opening = vhs(2, false), civil = vhs(10, false), shelter = vhs(30, false), end = vhs(61, false);
        assertFalse(opening.contains("EAS // CIVIL EMERGENCY MESSAGE") || opening.contains("EMERGENCY ALERT"), opening.toString());
        assertTrue(civil.contains("EAS // CIVIL EMERGENCY MESSAGE") && civil.contains("CIVIL EMERGENCY"), civil.toString());
        assertTrue(shelter.contains("SHELTER IN PLACE") && !shelter.contains("CIVIL EMERGENCY"), shelter.toString());
        assertTrue(end.contains("END OF MESSAGE"), end.toString());
        // At 65.8 seconds, NO SIGNAL is drawn only with effects on.
        assertTrue(vhs(65.8, true).contains("NO SIGNAL") && !vhs(65.8, false).contains("NO SIGNAL"));

        String keys = game.run("key V", "tick", "key V", "tick");
        // The first V turns interference off and the second turns it back on.
        assertTrue(keys.indexOf("interference: OFF") >= 0 && keys.indexOf("interference: OFF") < keys.indexOf("interference: ON"), keys);
        String off = game.run("key B", "tick");
        assertTrue(off.contains("[action bar] Receiver disconnected.") && off.contains("[sound] stop ixvaza:civil_emergency"), off);
        assertFalse(BroadcastPlayer.active());
        // A second B with nothing playing does nothing.
        assertFalse(game.run("key B", "tick").contains("Receiver disconnected."));
        assertTrue(game.run("/ixvaza broadcast", "tick", "/kill").contains("[sound] stop ixvaza:civil_emergency"));
        // Being abducted ends the broadcast just as death does.
        String left = game.run("/ixvaza broadcast", "tick", "/schism dev_abduct Player", "tick");
        assertTrue(left.contains("[sound] stop ixvaza:civil_emergency") && !BroadcastPlayer.active(), left);
    }

    @Test
    void signalAndBroadcastPacketsCarryTheirFieldsThroughTheChannel() {
        Game game = Game.get();
        game.run("close");
        Network.send(game.player(), 2, "DO NOT LOOK AWAY.", 5000);
        game.run("tick");
        List<String> advisory = screen(game);
        assertTrue(advisory.contains("[ DEAD AIR / PUBLIC ADVISORY ]") && advisory.contains("DO NOT LOOK AWAY."), advisory.toString());
        game.run("tick 400");
        // After 400 more ticks the advisory text is gone.
        assertFalse(screen(game).contains("DO NOT LOOK AWAY."), "an advisory lasts at most 400 ticks");

        Network.broadcast(game.player(), true, BroadcastVariant.CANADA_INFECTED);
        String infected = game.run("tick");
        assertTrue(infected.contains("[sound] play ixvaza:canada_infected"), infected);
        // The packet with true starts the infected Canadian variant, and its screen shows ALERT
        // READY.
        assertTrue(screen(game).contains("ALERT READY"));
        Network.broadcast(game.player(), false);
        assertTrue(game.run("tick").contains("[sound] stop ixvaza:canada_infected"));
        assertFalse(BroadcastPlayer.active());
    }
}
