/*
 * Shortens the corruption and mutation timers through a config written before the game starts,
 * then follows one abduction. The husk left in the overworld corrupts at tick 40, and at tick 80
 * it is replaced by a skin flayer at the same position, bound to the victim. A killed hospital
 * guard is replaced after 600 ticks. An escape forced through the puzzle state removes the flayer
 * without returning the inventory.
 */
package com.pellevex;

import static org.junit.jupiter.api.Assertions.*;

import com.pellevex.entity.HospitalGuardEntity;
import com.pellevex.entity.HuskEntity;
import com.pellevex.entity.SkinFlayerEntity;
import java.nio.file.*;
import java.util.List;
import java.util.Optional;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;
import testhost.Game;

class SessionTickingTest {
    @Test
    void huskCorruptsThenMutatesAndTheDeadGuardReturns() throws Exception {
        ModLoader.configDir = Files.createTempDirectory("config");
        Files.writeString(ModLoader.configDir.resolve("schism-server.toml"), "[identity]\ncorruptionTicks = 40\nmutationTicks = 80\n");
        Game g = Game.get();
        g.run("/give Player minecraft:diamond 2", "/schism dev_abduct Player");
        var id = g.player().m_20148_();
        var s = SchismServices.identity(g.server()).find(id).orElseThrow();
        var overworld = g.server().m_129783_();
        HuskEntity husk = (HuskEntity) overworld.m_8791_(s.huskId().orElseThrow());
        // 39 ticks leave the husk one tick short of the 40-tick corruption time, and the next
        // single tick crosses it.
        g.run("tick 39");
        assertFalse(husk.isCorrupted());
        g.run("tick");
        assertTrue(husk.isCorrupted());
        // Forty more ticks reach 80, the mutation time.
        g.run("tick 40");
        assertTrue(husk.m_213877_());
        var flayer = overworld.m_8791_(s.skinFlayerId().orElseThrow());
        assertInstanceOf(SkinFlayerEntity.class, flayer);
        assertEquals(Optional.of(id), ((SkinFlayerEntity) flayer).victimId());
        assertEquals(husk.m_20182_(), flayer.m_20182_());
        var limbo = g.player().m_284548_();
        var box = g.player().m_20191_().m_82400_(64);
        List<HospitalGuardEntity> guards = limbo.m_45976_(HospitalGuardEntity.class, box);
        assertEquals(1, guards.size());
        g.run("/kill @e[type=schism:hospital_guard]");
        assertTrue(s.guardReplacementScheduled());
        // The replacement needs the full 600 ticks: no guard is alive after 599, and one is after
        // the next tick.
        String waited = g.run("tick 599");
        assertTrue(limbo.m_45976_(HospitalGuardEntity.class, box).stream().noneMatch(HospitalGuardEntity::m_6084_));
        g.run("tick");
        assertEquals(1, limbo.m_45976_(HospitalGuardEntity.class, box).stream().filter(HospitalGuardEntity::m_6084_).count());
        assertTrue(waited.contains("[action bar] OBJECTIVE: [1/4]"), waited);
        assertTrue(waited.contains("[sound] schism:hospital_ambience"), waited);
        // The puzzle steps are set directly in their required order: wires, then acid, then bars.
        for (int i = 0; i < 5; i++) s.puzzle().insertWire();
        s.puzzle().markAcidSynthesized();
        s.puzzle().meltBars();
        assertTrue(SchismServices.identity(g.server()).escape(g.player()));
        assertTrue(flayer.m_213877_());
        assertFalse(g.run("inv").contains("minecraft:diamond"));
        assertTrue(g.output().contains("reconnect hollow-handed"));
    }
}
