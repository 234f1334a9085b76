/*
 * Unit tests for the identity rules, run without a live session. They cover hospital layouts per
 * victim and revision, and the order in which puzzle steps unlock. They also cover how loading
 * clamps forged progress, and a save and load of the saved data that keeps sessions, hunts and
 * counters.
 */
package com.pellevex.identity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class IdentityRulesTest {
    @Test
    void everyRerollMovesEveryObjectiveAndCyclesAllFourLayouts() {
        // Over 32 victims, each of revisions 0 to 3 moves every item from the revision before.
        // Stations stay at least 30 apart and items at least 7 apart. Layouts repeat every four
        // revisions, so exactly four distinct layouts appear.
        for (int n = 0; n < 32; n++) {
            UUID id = UUID.nameUUIDFromBytes(("victim" + n).getBytes());
            var seen = new HashSet<HospitalLayout>();
            for (int r = 0; r < 4; r++) {
                HospitalLayout a = HospitalLayout.create(id, n, r), b = HospitalLayout.create(id, n, r + 1);
                assertTrue(b.movesEveryItemFrom(a), id + " revision " + r);
                assertTrue(a.stationSeparation() >= 30 && a.minimumItemSeparation() >= 7);
                assertEquals(a, HospitalLayout.create(id, n, r + 4));
                seen.add(a);
            }
            assertEquals(4, seen.size());
        }
    }

    @Test
    void puzzleStepsUnlockOnlyInOrder() {
        PuzzleProgress p = new PuzzleProgress();
        // Marking acid first is not enough: without all the wires, neither the bars nor the exit
        // open.
        p.markAcidSynthesized();
        assertFalse(p.meltBars() || p.leaveHospital());
        for (int i = 0; i < 5; i++) assertTrue(p.insertWire());
        assertFalse(p.insertWire());
        assertEquals(5, p.insertedWires());
        assertFalse(p.leaveHospital());
        assertTrue(p.meltBars() && p.leaveHospital() && p.hospitalExited());
        PuzzleProgress wiresOnly = new PuzzleProgress();
        for (int i = 0; i < 5; i++) wiresOnly.insertWire();
        assertFalse(wiresOnly.meltBars() || wiresOnly.canEscape());
        CompoundTag tag = p.save();
        // Loading rechecks the wire count. A tag with zero wires cannot escape even though its
        // other flags are set, and a tag with 9 wires loads as 5.
        tag.m_128405_("InsertedWires", 0);
        PuzzleProgress forged = PuzzleProgress.load(tag);
        assertFalse(forged.canEscape() || forged.leaveHospital());
        tag.m_128405_("InsertedWires", 9);
        assertEquals(5, PuzzleProgress.load(tag).insertedWires());
    }

    @Test
    void savedDataRoundTripKeepsSessionsCursorsAndCounters() {
        SchismSavedData data = new SchismSavedData();
        UUID victim = UUID.randomUUID(), husk = UUID.randomUUID();
        long instance = data.allocateInstance();
        data.allocateInstance();
        // The cursor is reserved three past the first claim, and after reload the next claim
        // returns 4.
        data.reserveRevisionAfter(victim, data.claimHospitalLayoutRevision(victim) + 3);
        PuzzleProgress puzzle = new PuzzleProgress();
        puzzle.insertWire();
        puzzle.markAcidSynthesized();
        IdentitySession s = new IdentitySession(victim, instance, new ResourceLocation("minecraft", "overworld"), 1.5, 64, -2.5,
                90f, 10f, puzzle, InventoryEscrow.load(new CompoundTag()), HuskAppearance.load(new CompoundTag(), victim),
                RespawnSnapshot.load(new CompoundTag()));
        s.setHospitalLayoutRevision(2);
        // The 150 ticks come before the guard replacement is scheduled, so the reloaded countdown
        // still reads the full 600.
        for (int i = 0; i < 150; i++) s.tick();
        s.scheduleGuardReplacement();
        s.setHuskId(husk);
        data.put(s);
        data.hunt(husk).tick();
        SchismSavedData back = SchismSavedData.load(data.m_7176_(new CompoundTag()));
        IdentitySession r = back.find(victim).orElseThrow();
        assertEquals(s.save(), r.save());
        assertEquals(600, r.guardReplacementTicksRemaining());
        assertEquals(husk, r.huskId().orElseThrow());
        assertTrue(r.puzzle().acidSynthesized() && r.puzzle().insertedWires() == 1 && !r.needsHospitalLayoutUpgrade());
        HuntRecord hunt = back.findHunt(husk).orElseThrow();
        assertEquals(1, hunt.elapsedTicks());
        assertTrue(hunt.skinWalkerId().isEmpty() && hunt.skinWalkerDimension().isEmpty(), "a hunt without a walker has no dimension");
        // Two instances were allocated before saving, so the reloaded counter hands out 2 next.
        assertEquals(2, back.allocateInstance());
        assertEquals(4, back.claimHospitalLayoutRevision(victim));
    }
}
