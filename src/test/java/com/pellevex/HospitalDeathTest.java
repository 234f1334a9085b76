/*
 * Drives a death inside the hospital and a later rejoin. Dying must change the session's layout
 * revision so that the rebuilt cell moves every objective; the generator console shows this by now
 * standing only at the new layout's offset. Rejoining from the overworld must put the player back
 * on the cell origin without another reroll. An armed patient must wake when the player stands on
 * its bed.
 */
package com.pellevex;

import static org.junit.jupiter.api.Assertions.*;

import com.pellevex.entity.HospitalPatientEntity;
import com.pellevex.identity.HospitalLayout;
import com.pellevex.identity.SchismSavedData;
import com.pellevex.registry.SchismBlocks;
import com.pellevex.world.SchismDimensions;
import org.junit.jupiter.api.Test;
import testhost.Game;

class HospitalDeathTest {
    @Test
    void deathRerollsTheLayoutAndRejoiningReturnsToTheHospital() {
        Game g = Game.get();
        g.run("/schism dev_abduct Player");
        var id = g.player().m_20148_();
        var s = SchismServices.identity(g.server()).find(id).orElseThrow();
        var o = SchismSavedData.get(g.server()).cellOrigin(s.instanceId());
        var before = HospitalLayout.create(id, s.instanceId(), s.hospitalLayoutRevision());
        String died = g.run("/kill");
        assertTrue(died.contains("The hospital rearranged itself while you were dead."), died);
        // The session object is live, so reading its revision again after the kill gives the
        // rerolled layout.
        var after = HospitalLayout.create(id, s.instanceId(), s.hospitalLayoutRevision());
        assertTrue(after.movesEveryItemFrom(before));
        var level = g.player().m_9236_();
        assertEquals(SchismDimensions.LIMBO_HOSPITAL, level.m_46472_());
        assertTrue(level.m_8055_(o.m_121955_(after.generatorOffset())).m_60713_(SchismBlocks.GENERATOR_CONSOLE.get()));
        assertFalse(level.m_8055_(o.m_121955_(before.generatorOffset())).m_60713_(SchismBlocks.GENERATOR_CONSOLE.get()));
        int revision = s.hospitalLayoutRevision();
        // Moving the player to the overworld first shows that rejoining brings them back to the
        // hospital from wherever they left.
        g.player().m_8999_(g.server().m_129783_(), 0.5, 65, 0.5, 0, 0);
        g.run("rejoin");
        assertEquals(SchismDimensions.LIMBO_HOSPITAL, g.player().m_9236_().m_46472_());
        assertEquals(o.m_7494_(), g.player().m_20183_());
        assertEquals(revision, s.hospitalLayoutRevision());
        var patient = g.player().m_284548_().m_45976_(HospitalPatientEntity.class, g.player().m_20191_().m_82400_(64))
                .stream().filter(HospitalPatientEntity::isArmed).findFirst().orElseThrow();
        var bed = patient.bedPosition().orElseThrow();
        g.run("/tp " + (bed.m_123341_() + 0.5) + " " + (bed.m_123342_() + 1) + " " + (bed.m_123343_() + 0.5), "tick 5");
        assertTrue(patient.isAwake(), "a victim standing on the mattress wakes its patient");
    }
}
