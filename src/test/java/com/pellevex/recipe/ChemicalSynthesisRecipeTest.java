/*
 * Tests the chemical synthesis recipe, both as loaded from the game's recipe data and as built
 * from JSON by its serializer. The helpers put stacks into a fresh five-slot container and ask the
 * recipe whether it accepts them. Order is fixed: slot i must hold ingredient i. Counts act as
 * minimums, and any stack past the last ingredient rejects the match. The tests also check that
 * consuming takes each ingredient's count from its own slot, and that the network encoding keeps
 * order, counts, alternatives and the result.
 */
package com.pellevex.recipe;

import static com.pellevex.registry.SchismItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.pellevex.registry.SchismRecipes;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testhost.Game;

class ChemicalSynthesisRecipeTest {
    static final ResourceLocation ID = new ResourceLocation("schism", "test");
    // Tissue x3 in slot 0, gunpowder or spider eye in slot 1, result two tissue samples.
    static final String TWO = "{\"ingredients\":[{\"ingredient\":{\"item\":\"schism:tissue_sample\"},\"count\":3},"
            + "{\"ingredient\":[{\"item\":\"schism:reactive_gunpowder\"},{\"item\":\"schism:preserved_spider_eye\"}]}],"
            + "\"result\":{\"item\":\"schism:tissue_sample\",\"count\":2}}";

    @BeforeAll static void start() { Game.get(); }
    static Level level() { return Game.get().player().m_9236_(); }
    static ItemStack s(RegistryObject<Item> item, int n) { return new ItemStack(item.get(), n); }
    /**
     * Fills slots from 0 in argument order, so an empty stack passed in the middle leaves a gap.
     * Slots past the arguments stay empty.
     */
    static SimpleContainer box(ItemStack... stacks) {
        SimpleContainer c = new SimpleContainer(5);
        for (int i = 0; i < stacks.length; i++) c.m_6836_(i, stacks[i]);
        return c;
    }
    static ChemicalSynthesisRecipe parse(String json) {
        return new ChemicalSynthesisRecipe.Serializer().m_6729_(ID, JsonParser.parseString(json).getAsJsonObject());
    }
    static boolean fits(ChemicalSynthesisRecipe r, ItemStack... stacks) { return r.m_5818_(box(stacks), level()); }

    @Test
    void acidFileMatchesOnlyTheFourReagentsInSlotOrder() {
        var manager = level().m_7465_();
        // The recipe manager must pick this same instance for the right container. Five gunpowder
        // in slot 3 still matches, so extra items on a slot are accepted.
        var acid = (ChemicalSynthesisRecipe) manager.m_44043_(new ResourceLocation("schism", "corrosive_acid")).orElseThrow();
        SimpleContainer right = box(s(CRACKED_SOLVENT_BOTTLE, 1), s(PRESERVED_SPIDER_EYE, 1), s(TISSUE_SAMPLE, 1), s(REACTIVE_GUNPOWDER, 5));
        assertSame(acid, manager.m_44015_(SchismRecipes.CHEMICAL_TYPE.get(), right, level()).orElse(null));
        assertFalse(fits(acid, s(PRESERVED_SPIDER_EYE, 1), s(CRACKED_SOLVENT_BOTTLE, 1), s(TISSUE_SAMPLE, 1), s(REACTIVE_GUNPOWDER, 1)), "swapped");
        assertFalse(fits(acid, s(CRACKED_SOLVENT_BOTTLE, 1), s(PRESERVED_SPIDER_EYE, 1), s(TISSUE_SAMPLE, 1)), "missing");
        // An empty slot 1 shifts nothing, so the spider eye is not found where ingredient 1
        // expects it.
        assertFalse(fits(acid, s(CRACKED_SOLVENT_BOTTLE, 1), ItemStack.f_41583_, s(TISSUE_SAMPLE, 1), s(REACTIVE_GUNPOWDER, 1)), "gap");
        ItemStack out = acid.m_5874_(right, level().m_9598_());
        assertTrue(out.m_150930_(CORROSIVE_ACID.get()) && out.m_41613_() == 1, out.toString());
        // Zeroing the returned stack and assembling again proves each call hands out a new stack,
        // not a shared one.
        out.m_41764_(0);
        assertEquals(1, acid.m_5874_(right, level().m_9598_()).m_41613_(), "assemble must hand out a copy");
    }

    @Test
    void countsAlternativesAndExtraSlotsDecideTheMatch() {
        var r = parse(TWO);
        assertTrue(fits(r, s(TISSUE_SAMPLE, 3), s(REACTIVE_GUNPOWDER, 1)));
        // Four tissue meet a count of three, and the spider eye is the second alternative for slot
        // 1.
        assertTrue(fits(r, s(TISSUE_SAMPLE, 4), s(PRESERVED_SPIDER_EYE, 1)));
        assertFalse(fits(r, s(TISSUE_SAMPLE, 2), s(REACTIVE_GUNPOWDER, 1)), "count short");
        assertFalse(fits(r, s(TISSUE_SAMPLE, 3), s(REACTIVE_GUNPOWDER, 1), s(TISSUE_SAMPLE, 1)), "extra in slot 2");
        assertFalse(fits(r, s(TISSUE_SAMPLE, 3), s(REACTIVE_GUNPOWDER, 1), ItemStack.f_41583_, s(TISSUE_SAMPLE, 1)), "extra in slot 3");
        SimpleContainer c = box(s(TISSUE_SAMPLE, 5), s(REACTIVE_GUNPOWDER, 2), ItemStack.f_41583_, ItemStack.f_41583_, s(CORROSIVE_ACID, 1));
        // Slot 0 drops from 5 to 2 and slot 1 from 2 to 1. Slot 4 holds an item the recipe doesn't
        // name and keeps its 1.
        r.consume(c);
        assertEquals("[2, 1, 0, 0, 1]", java.util.stream.IntStream.range(0, 5).mapToObj(i -> c.m_8020_(i).m_41613_()).toList().toString());
    }

    @Test
    void serializerRejectsMalformedRecipes() {
        String entry = "{\"ingredient\":{\"item\":\"schism:tissue_sample\"}}";
        String res = ",\"result\":{\"item\":\"schism:corrosive_acid\"}}";
        // Each string must throw: no ingredients, five ingredients, a count of 0, a count of 65,
        // an unknown item, no result, or no ingredient list. The bad JSON itself is the failure
        // message.
        for (String bad : new String[] {
                "{\"ingredients\":[]" + res,
                "{\"ingredients\":[" + String.join(",", java.util.Collections.nCopies(5, entry)) + "]" + res,
                "{\"ingredients\":[{\"ingredient\":{\"item\":\"schism:tissue_sample\"},\"count\":0}]" + res,
                "{\"ingredients\":[{\"ingredient\":{\"item\":\"schism:tissue_sample\"},\"count\":65}]" + res,
                "{\"ingredients\":[{\"ingredient\":{\"item\":\"schism:no_such_item\"}}]" + res,
                "{\"ingredients\":[" + entry + "]}",
                "{" + res.substring(1)})
            assertThrows(RuntimeException.class, () -> parse(bad), bad);
    }

    @Test
    void networkRoundTripKeepsOrderCountsAndResult() {
        var ser = new ChemicalSynthesisRecipe.Serializer();
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        ser.m_6178_(buf, parse(TWO));
        var r = ser.m_8005_(ID, buf);
        // No bytes may be left over, so the reader consumes exactly what the writer wrote.
        assertEquals(0, buf.readableBytes());
        assertEquals(ID, r.m_6423_());
        assertTrue(fits(r, s(TISSUE_SAMPLE, 3), s(PRESERVED_SPIDER_EYE, 1)));
        assertFalse(fits(r, s(TISSUE_SAMPLE, 2), s(REACTIVE_GUNPOWDER, 1)), "count lost");
        // Tissue and gunpowder in swapped slots must fail, which shows the decoded ingredients
        // kept their order.
        assertFalse(fits(r, s(REACTIVE_GUNPOWDER, 3), s(TISSUE_SAMPLE, 3)), "order lost");
        ItemStack out = r.m_8043_(level().m_9598_());
        assertTrue(out.m_150930_(TISSUE_SAMPLE.get()) && out.m_41613_() == 2, out.toString());
        // A hand-written buffer made of the value 0 and then one tissue stack must be refused when
        // read.
        FriendlyByteBuf empty = new FriendlyByteBuf(Unpooled.buffer()).m_130130_(0).m_130055_(s(TISSUE_SAMPLE, 1));
        assertThrows(IllegalArgumentException.class, () -> ser.m_8005_(ID, empty));
    }
}
