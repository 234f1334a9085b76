package com.pellevex;

import static org.junit.jupiter.api.Assertions.*;

import com.pellevex.identity.SchismSavedData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BedBlock;
import org.junit.jupiter.api.Test;
import testhost.Game;

class HospitalProtectionTest {
    @Test
    void hospitalRefusesBreakingAndBedsAndCatchesFalls() {
        Game g = Game.get();
        g.run("/schism dev_abduct Player");
        var s = SchismServices.identity(g.server()).find(g.player().m_20148_()).orElseThrow();
        BlockPos o = SchismSavedData.get(g.server()).cellOrigin(s.instanceId());
        BlockPos bed = o.m_7918_(7, 1, -13);
        assertInstanceOf(BedBlock.class, g.player().m_9236_().m_8055_(bed).m_60734_());
        String at = bed.m_123341_() + " " + bed.m_123342_() + " " + bed.m_123343_();
        String broken = g.run("break " + at);
        assertTrue(broken.contains("The block stays.") && broken.contains("The hospital cannot be dismantled."), broken);
        assertInstanceOf(BedBlock.class, g.player().m_9236_().m_8055_(bed).m_60734_());
        String used = g.run("use " + at);
        assertFalse(used.contains("sleep"), used);
        String fell = g.run("/tp " + (o.m_123341_() + 20) + " 100 " + o.m_123343_(), "tick");
        assertTrue(fell.contains("returns you to intake"), fell);
        assertEquals(o.m_7494_(), g.player().m_20183_());
    }
}
