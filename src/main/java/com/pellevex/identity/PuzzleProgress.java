/*
 * Tracks the escape puzzle in order: five wires repair the breaker, acid can be marked at any
 * time, the bars melt only once both are done, and leaving needs all three. Each step method
 * returns false without changing state when its prerequisites are unmet, and the state round-trips
 * through a CompoundTag.
 */
package com.pellevex.identity;

import net.minecraft.nbt.CompoundTag;

public final class PuzzleProgress {
    public static final int REQUIRED_WIRES = 5;

    private int insertedWires;
    private boolean acidSynthesized;
    private boolean barsMelted;
    private boolean hospitalExited;

    public int insertedWires() {
        return insertedWires;
    }

    /**
     * Refuses once five wires are in, so the count stops at REQUIRED_WIRES.
     */
    public boolean insertWire() {
        if (breakerRepaired()) {
            return false;
        }
        insertedWires++;
        return true;
    }

    public boolean breakerRepaired() {
        return insertedWires >= REQUIRED_WIRES;
    }

    public boolean acidSynthesized() {
        return acidSynthesized;
    }

    public void markAcidSynthesized() {
        acidSynthesized = true;
    }

    public boolean barsMelted() {
        return barsMelted;
    }

    public boolean meltBars() {
        if (breakerRepaired() && acidSynthesized) {
            barsMelted = true;
            return true;
        }
        return false;
    }

    public boolean canEscape() {
        return breakerRepaired() && acidSynthesized && barsMelted;
    }

    public boolean hospitalExited() {
        return hospitalExited;
    }

    public boolean leaveHospital() {
        if (!canEscape()) {
            return false;
        }
        hospitalExited = true;
        return true;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("InsertedWires", insertedWires);
        tag.m_128379_("AcidSynthesized", acidSynthesized);
        tag.m_128379_("BarsMelted", barsMelted);
        tag.m_128379_("HospitalExited", hospitalExited);
        return tag;
    }

    public static PuzzleProgress load(CompoundTag tag) {
        PuzzleProgress progress = new PuzzleProgress();
        // Clamps the stored count into 0 to REQUIRED_WIRES: 7 loads as 5 and -2 as 0.
        progress.insertedWires = Math.max(0, Math.min(REQUIRED_WIRES, tag.m_128451_("InsertedWires")));
        progress.acidSynthesized = tag.m_128471_("AcidSynthesized");
        // Flags load as stored without checking their prerequisites; canEscape, and through it
        // leaveHospital, still test all three steps.
        progress.barsMelted = tag.m_128471_("BarsMelted");
        progress.hospitalExited = tag.m_128471_("HospitalExited");
        return progress;
    }
}
