/*
 * Exercises the chemical synthesis menu, whose slots 0 to 3 take reagents and slot 4 shows the
 * acid, with the player's inventory from slot 5 on. Two tests drive the bench by commands inside
 * an abducted session. Two build the menu for a fake player and click its slots directly. Together
 * they cover recipe output, recording the acid, returning inputs on close, shift-click routing,
 * what taking the output spends, and who keeps the menu open.
 */
package com.pellevex.menu;

import static com.pellevex.registry.SchismItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.pellevex.SchismServices;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import testhost.Game;

class ChemicalSynthesisMenuTest {
    static final Game GAME = Game.get();

    /**
     * The search starts at 5 to skip the bench's own slots; -1 means the item is nowhere in the
     * player's part of the menu.
     */
    static int slotOf(AbstractContainerMenu menu, Item item) {
        for (int i = 5; i < menu.f_38839_.size(); i++) if (menu.m_38853_(i).m_7993_().m_150930_(item)) return i;
        return -1;
    }
    /**
     * Sizes of the five bench slots joined by commas. For example, 5,2,2,2,1 means five solvent,
     * two of each other reagent and one acid.
     */
    static String counts(AbstractContainerMenu menu) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 5; i++) b.append(menu.m_38853_(i).m_7993_().m_41613_()).append(i < 4 ? "," : "");
        return b.toString();
    }
    static void shift(AbstractContainerMenu menu, ServerPlayer p, RegistryObject<Item> item) {
        menu.m_150399_(slotOf(menu, item.get()), 0, ClickType.QUICK_MOVE, p);
    }
    static final RegistryObject<Item>[] REAGENTS = reagents();
    /**
     * Java cannot create a generic array, so a raw array is returned unchecked, listed in
     * input-slot order.
     */
    @SuppressWarnings("unchecked")
    static RegistryObject<Item>[] reagents() {
        return new RegistryObject[] {CRACKED_SOLVENT_BOTTLE, PRESERVED_SPIDER_EYE, TISSUE_SAMPLE, REACTIVE_GUNPOWDER};
    }

    @Test
    void benchInTheHospitalTurnsReagentsIntoAcidAndRecordsIt() {
        GAME.run("/schism dev_abduct Player");
        for (var r : REAGENTS) GAME.run("/give Player " + r.getId());
        // The coordinates must sit on the line directly before "1 found", so the pattern matches
        // only when exactly one bench is reported.
        Matcher at = Pattern.compile("(-?\\d+ -?\\d+ -?\\d+)\\R1 found").matcher(GAME.run("find schism:chemical_synthesis"));
        assertTrue(at.find(), "no single bench near the player");
        String used = GAME.run("use " + at.group(1));
        assertTrue(used.contains("ACID FORMULA") && used.contains("Chemical Synthesis"), used);
        ServerPlayer p = GAME.player();
        AbstractContainerMenu menu = p.f_36096_;
        assertInstanceOf(ChemicalSynthesisMenu.class, menu);
        for (var r : REAGENTS) GAME.run("shift " + slotOf(menu, r.get()));
        assertTrue(menu.m_38853_(4).m_7993_().m_150930_(CORROSIVE_ACID.get()), counts(menu));
        String taken = GAME.run("shift 4", "inv");
        assertTrue(taken.contains("OBJECTIVE COMPLETE: corrosive acid") && taken.contains("schism:corrosive_acid"), taken);
        assertEquals("0,0,0,0,0", counts(menu));
        assertTrue(SchismServices.identity(GAME.server()).find(p.m_20148_()).orElseThrow().puzzle().acidSynthesized());
    }

    @Test
    void closingTheBenchHandsTheReagentsBack() {
        GAME.run("/schism dev_abduct Player", "/give Player schism:tissue_sample", "/give Player schism:reactive_gunpowder");
        Matcher at = Pattern.compile("(-?\\d+ -?\\d+ -?\\d+)\\R1 found").matcher(GAME.run("find schism:chemical_synthesis"));
        assertTrue(at.find(), "no single bench near the player");
        GAME.run("use " + at.group(1));
        AbstractContainerMenu menu = GAME.player().f_36096_;
        GAME.run("shift " + slotOf(menu, TISSUE_SAMPLE.get()), "shift " + slotOf(menu, REACTIVE_GUNPOWDER.get()));
        // Inputs are not tied to a reagent type: tissue lands in slot 0 and gunpowder in slot 1.
        assertEquals("1,1,0,0,0", counts(menu));
        assertFalse(GAME.run("inv").contains("schism:tissue_sample"));
        String closed = GAME.run("close", "inv");
        assertTrue(closed.contains("schism:tissue_sample") && closed.contains("schism:reactive_gunpowder"), closed);
        assertEquals("0,0,0,0,0", counts(menu));
    }

    @Test
    void shiftClickRoutesIntoInputsAndTakingSpendsOneSetOnly() {
        ServerPlayer p = FakePlayerFactory.get(GAME.player().m_284548_(), new GameProfile(UUID.randomUUID(), "t4_chem"));
        var menu = new ChemicalSynthesisMenu(7, p.m_150109_());
        for (var r : REAGENTS) p.m_150109_().m_36054_(new ItemStack(r.get(), 2));
        p.m_150109_().m_36054_(new ItemStack(CRACKED_SOLVENT_BOTTLE.get(), 3));
        for (var r : REAGENTS) shift(menu, p, r);
        shift(menu, p, CRACKED_SOLVENT_BOTTLE);
        for (int i = 0; i < 4; i++) assertTrue(menu.m_38853_(i).m_7993_().m_150930_(REAGENTS[i].get()), "slot " + i);
        // After both solvent shifts, slot 0 holds all five bottles, and the output previews one
        // acid while the inputs are still untouched.
        assertEquals("5,2,2,2,1", counts(menu));
        menu.m_142503_(new ItemStack(TISSUE_SAMPLE.get()));
        menu.m_150399_(4, 0, ClickType.PICKUP, p);
        // Clicking the output while carrying another item leaves the carried item in hand rather
        // than swapping it.
        assertTrue(menu.m_142621_().m_150930_(TISSUE_SAMPLE.get()), "output swapped with a carried item");
        menu.m_142503_(ItemStack.f_41583_);
        menu.m_150399_(0, 0, ClickType.QUICK_MOVE, p);
        // Removing the solvent breaks the recipe, so the previewed acid must disappear.
        assertTrue(menu.m_38853_(4).m_7993_().m_41619_(), "output left after removing a reagent: " + counts(menu));
        shift(menu, p, CRACKED_SOLVENT_BOTTLE);
        // Picking up the output spends one of each reagent, turning 5,2,2,2 into 4,1,1,1. The
        // inputs are still complete, so the preview refills.
        menu.m_150399_(4, 0, ClickType.PICKUP, p);
        assertTrue(menu.m_142621_().m_150930_(CORROSIVE_ACID.get()), "carried " + menu.m_142621_());
        assertEquals("4,1,1,1,1", counts(menu));
        // A quick-move of the output also takes a single acid, so 4,1,1,1 becomes 3,0,0,0 and
        // three solvent bottles stay unused.
        menu.m_150399_(4, 0, ClickType.QUICK_MOVE, p);
        assertEquals("3,0,0,0,0", counts(menu));
    }

    @Test
    void onlyTheLivingOwnerKeepsTheMenuOpen() {
        ServerPlayer owner = FakePlayerFactory.get(GAME.player().m_284548_(), new GameProfile(UUID.randomUUID(), "t4_owner"));
        var menu = new ChemicalSynthesisMenu(8, owner.m_150109_());
        // The menu stays valid only for its owner, and no longer once the owner's health is set to
        // zero.
        assertTrue(menu.m_6875_(owner));
        assertFalse(menu.m_6875_(GAME.player()));
        owner.m_21153_(0);
        assertFalse(menu.m_6875_(owner));
    }
}
