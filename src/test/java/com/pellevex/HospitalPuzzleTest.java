/*
 * Walks a whole escape through text commands, in order. Each station refuses until its
 * prerequisite is met, and cabinets supply the wires and reagents. Five wires light the ward, the
 * bench makes acid, and the acid opens the gate. The exit restores the original dimension and
 * inventory and ends the session. The static game handle is shared by the helper methods, so the
 * test sets it before calling them.
 */
package com.pellevex;

import static org.junit.jupiter.api.Assertions.*;

import com.pellevex.block.HospitalLightBlock;
import com.pellevex.identity.HospitalLayout;
import com.pellevex.identity.SchismSavedData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import testhost.Game;

class HospitalPuzzleTest {
    static Game g;

    static String use(BlockPos p) { return g.run("use " + p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_()); }

    static int slot(String id) {
        // Inventory lines begin with the slot number before a colon and end with the item id.
        // return fail(...) compiles because fail is generic in its return type.
        for (String line : g.run("inv").split("\n")) if (line.endsWith(" " + id)) return Integer.parseInt(line.split(":")[0]);
        return fail(id + " not in inventory");
    }

    static String expect(String out, String text) { assertTrue(out.contains(text), out); return out; }

    @Test
    void consoleWalkthroughEscapesWithTheOriginalInventory() {
        g = Game.get();
        g.run("close", "/give Player minecraft:diamond 3", "/schism dev_abduct Player");
        var id = g.player().m_20148_();
        var s = SchismServices.identity(g.server()).find(id).orElseThrow();
        BlockPos o = SchismSavedData.get(g.server()).cellOrigin(s.instanceId());
        HospitalLayout l = HospitalLayout.create(id, s.instanceId(), s.hospitalLayoutRevision());
        // Before any progress is made, the exit, the gate and the breaker each answer with what
        // they still need.
        expect(use(o.m_7918_(54, 1, 0)), "FINAL DISCHARGE DENIED");
        expect(use(o.m_7918_(38, 1, 0)), "The bars need a synthesized corrosive compound.");
        expect(use(o.m_121955_(l.generatorOffset())), "The breaker requires 5 frayed copper wires.");
        expect(use(o.m_7918_(4, 1, 0)), "The intake panel folds inward.");
        expect(use(o.m_7918_(5, 1, 1)), "OBJECTIVE: [1/4] Open the intake panel.");
        var cabinets = new java.util.ArrayList<>(l.wireOffsets());
        cabinets.addAll(l.reagentOffsets());
        // After each cabinet opens, shift 0 quick-moves its first slot into the inventory, and
        // close shuts it before the next cabinet is used.
        for (BlockPos c : cabinets) { use(o.m_121955_(c)); g.run("shift 0", "close"); }
        g.run("hold " + slot("schism:frayed_copper_wire"));
        BlockPos light = o.m_7918_(14, 6, 0);
        assertFalse(g.player().m_9236_().m_8055_(light).m_61143_(HospitalLightBlock.LIT));
        String wires = "";
        for (int i = 0; i < 5; i++) wires += use(o.m_121955_(l.generatorOffset()));
        expect(wires, "Generator wire installed: 4/5");
        expect(wires, "OBJECTIVE COMPLETE: ward power restored");
        assertTrue(g.player().m_9236_().m_8055_(light).m_61143_(HospitalLightBlock.LIT));
        expect(use(o.m_121955_(l.chemistryOffset())), "ACID FORMULA");
        for (String r : new String[] {"cracked_solvent_bottle", "preserved_spider_eye", "tissue_sample", "reactive_gunpowder"}) {
            int i = slot("schism:" + r);
            // Menu slots 0 to 4 belong to the bench, followed by the main inventory and then the
            // hotbar. So hotbar slot 3 becomes menu slot 35, and inventory slot 12 becomes menu
            // slot 8.
            g.run("shift " + (i < 9 ? 32 + i : i - 4));
        }
        expect(g.run("shift 4"), "OBJECTIVE COMPLETE: corrosive acid synthesized.");
        g.run("close", "hold " + slot("schism:corrosive_acid"));
        expect(use(o.m_7918_(38, 1, 0)), "OBJECTIVE COMPLETE: quarantine gate dissolved.");
        expect(use(o.m_7918_(46, 2, 1)), "The discharge door opens onto the sky balcony.");
        expect(use(o.m_7918_(54, 1, 0)), "Your identity and inventory snap back into place.");
        assertEquals(Level.f_46428_, g.player().m_9236_().m_46472_());
        expect(g.run("inv"), "3 minecraft:diamond");
        assertTrue(SchismServices.identity(g.server()).find(id).isEmpty());
    }
}
