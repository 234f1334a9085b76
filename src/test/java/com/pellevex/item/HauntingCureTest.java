package com.pellevex.item;

import static org.junit.jupiter.api.Assertions.*;

import com.pellevex.entity.WardShadeEntity;
import com.pellevex.registry.SchismEntities;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;
import testhost.Game;

class HauntingCureTest {
    @Test
    void cureRemovesOnlyTheNearestShadeInRangeAndClearsCurses() {
        Game game = Game.get();
        game.run("close", "/give Player schism:haunting_cure 2", "hold 0");
        var player = game.player();
        WardShadeEntity near = shade(game, 6.5), far = shade(game, 20.5), beyond = shade(game, -130.5);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 600, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 600, 0));
        String out = game.run("use");
        assertTrue(out.contains("tears loose"), out);
        assertTrue(near.m_213877_() && !far.m_213877_() && !beyond.m_213877_());
        assertFalse(player.m_21023_(MobEffects.f_19614_) || player.m_21023_(MobEffects.f_19604_));
        assertFalse(game.run("inv").contains("0: 1 schism:haunting_cure"));
        far.m_146870_();
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 600, 0));
        out = game.run("hold 1", "use");
        assertTrue(out.contains("No Ward Shade is close enough."), out);
        assertFalse(beyond.m_213877_());
        assertTrue(player.m_21023_(MobEffects.f_19614_));
        assertTrue(game.run("inv").contains("1: 1 schism:haunting_cure"));
    }

    private static WardShadeEntity shade(Game game, double x) {
        var level = game.player().m_284548_();
        WardShadeEntity shade = SchismEntities.WARD_SHADE.get().m_20615_(level);
        shade.m_7678_(x, 65, 0.5, 0, 0);
        level.m_7967_(shade);
        return shade;
    }
}
