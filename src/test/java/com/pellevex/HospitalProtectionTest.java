/*
 * Checks three hospital protections on a freshly abducted player. Breaking a cell block is refused
 * with a message, and using a bed is cancelled. Falling from high above the cell sends the player
 * back to the block above the cell origin.
 */
package com.pellevex;

import static org.junit.jupiter.api.Assertions.*;

import com.pellevex.identity.SchismSavedData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.BedBlock;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.Test;
import testhost.Game;

class HospitalProtectionTest {
    @Test
    void hospitalRefusesBreakingAndBedsAndCatchesFalls() {
        Game g = Game.get();
        g.run("/schism dev_abduct Player");
        var s = SchismServices.identity(g.server()).find(g.player().m_20148_()).orElseThrow();
        BlockPos o = SchismSavedData.get(g.server()).cellOrigin(s.instanceId());
        // The cell holds a bed at offset (7, 1, -13) from its origin, and the next assertion
        // confirms it before anything is tried on it.
        BlockPos bed = o.m_7918_(7, 1, -13);
        assertInstanceOf(BedBlock.class, g.player().m_9236_().m_8055_(bed).m_60734_());
        String at = bed.m_123341_() + " " + bed.m_123342_() + " " + bed.m_123343_();
        String broken = g.run("break " + at);
        assertTrue(broken.contains("The block stays.") && broken.contains("The hospital cannot be dismantled."), broken);
        assertInstanceOf(BedBlock.class, g.player().m_9236_().m_8055_(bed).m_60734_());
        boolean[] refused = {false};
        // The listener is registered at LOWEST priority and also receives cancelled events, so it
        // sees the final state and records only an interaction refused with a SUCCESS result.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, PlayerInteractEvent.RightClickBlock.class,
                e -> refused[0] = e.isCanceled() && e.getCancellationResult() == InteractionResult.SUCCESS);
        g.run("use " + at);
        assertTrue(refused[0], "bed use was not refused");
        String fell = g.run("/tp " + (o.m_123341_() + 20) + " 100 " + o.m_123343_(), "tick");
        assertTrue(fell.contains("returns you to intake"), fell);
        assertEquals(o.m_7494_(), g.player().m_20183_());
    }
}
