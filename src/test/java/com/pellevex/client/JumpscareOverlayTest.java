/*
 * Sends each jumpscare packet to the player, then checks the client log for the sound played and a
 * screenshot for the grey overlay at the screen centre. The hunter overlay is still drawn 10 ticks
 * after sending and is gone 4 ticks later. The observer packet first stops a running emergency
 * broadcast. A player with no connection receives nothing.
 */
package com.pellevex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.pellevex.network.SchismNetwork;

import java.awt.image.BufferedImage;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import testhost.Game;

class JumpscareOverlayTest {
    /**
     * Opaque mid grey in ARGB, compared with the centre pixel of the screenshot.
     */
    private static final int OVERLAY_GREY = 0xFF808080;

    private static int centre(Game game) {
        BufferedImage image = game.main.mc.screenshot();
        return image.getRGB(image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    void hunterPatientAndObserverPacketsPlayTheirSoundAndDrawTheOverlayForFourteenTicks() {
        Game game = Game.get();
        game.run("close");
        SchismNetwork.sendJumpscare(game.player());
        String hunter = game.run("tick 10");
        assertTrue(hunter.contains("[sound] play schism:jumpscare (master, volume 1.7, pitch 0.62)"), hunter);
        assertEquals(OVERLAY_GREY, centre(game));
        game.run("tick 4");
        assertNotEquals(OVERLAY_GREY, centre(game));

        SchismNetwork.sendPatientJumpscare(game.player());
        assertTrue(game.run("tick").contains("[sound] play schism:patient_lunge (master, volume 1.0, pitch 1.0)"));
        assertEquals(OVERLAY_GREY, centre(game));

        game.run("/ixvaza broadcast");
        SchismNetwork.sendObserverJumpscare(game.player());
        String observer = game.run("tick");
        assertTrue(observer.contains("[sound] stop ixvaza:civil_emergency")
                && observer.contains("[sound] play schism:jumpscare (master, volume 1.7, pitch 0.62)"), observer);
        assertEquals(OVERLAY_GREY, centre(game));

        SchismNetwork.sendJumpscare(new ServerPlayer(game.server(), game.player().m_284548_(),
                new GameProfile(UUID.randomUUID(), "Offline")));
        // This ServerPlayer is built directly and never joins, so there is no connection for the
        // packet to travel over.
        assertFalse(game.run("tick").contains("[sound] play"), "a player without a connection gets nothing");
    }
}
