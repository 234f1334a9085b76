/*
 * Uses the cure with two Ward Shades 14 blocks apart. The nearer shade is removed, the farther one
 * stays with health 28, the effects end, and one cure is spent. Far from any shade, the cure
 * fails, the poison stays and the cure is not spent.
 */
package com.pellevex.item;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;
import testhost.Game;

class HauntingCureTest {
    @Test
    void cureRemovesOnlyTheNearestShadeInRangeAndClearsCurses() {
        Game game = Game.get();
        game.run("close", "/give Player schism:haunting_cure 2", "hold 0",
                "/summon schism:ward_shade 6.5 65 0.5", "/summon schism:ward_shade 20.5 65 0.5");
        var player = game.player();
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 600, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 600, 0));
        String out = game.run("use", "find schism:ward_shade", "where", "inv");
        assertTrue(out.contains("tears loose") && out.contains("20.50 65.00 0.50, health 28.0\n1 found"), out);
        assertFalse(out.contains("effects") || out.contains("0: 1 schism:haunting_cure"), out);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 600, 0));
        // At x 150.5 the remaining shade is 130 blocks away, outside the cure's range.
        out = game.run("/tp 150.5 65 0.5", "hold 1", "use", "where", "inv");
        assertTrue(out.contains("No Ward Shade is close enough.") && out.contains("effects [poison"), out);
        assertTrue(out.contains("1: 1 schism:haunting_cure"), out);
    }
}
