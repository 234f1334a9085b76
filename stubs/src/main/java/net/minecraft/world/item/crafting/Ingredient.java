// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient, here so the project runs without the game.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Any of a list of items; the empty ingredient accepts only an empty stack. Item tags are not read. */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of());

    private final List<Item> items;

    private Ingredient(List<Item> items) { this.items = items; }

    @Override public boolean test(ItemStack stack) {
        return stack != null && (items.isEmpty() ? stack.m_41619_() : items.contains(stack.m_41720_()));
    }

    /** {"item": id}, or an array of those. */
    public static Ingredient m_43917_(JsonElement json) {
        List<Item> found = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("item")) throw new JsonSyntaxException("Expected {\"item\": id}, was " + e);
            found.add(item(e.getAsJsonObject().get("item").getAsString()));
        }
        if (found.isEmpty()) throw new JsonSyntaxException("Item array cannot be empty");
        return new Ingredient(found);
    }

    static Item item(String id) {
        Item item = Items.byId(ResourceLocation.m_135820_(id));
        if (item == null || item == Items.f_41852_) throw new JsonSyntaxException("Unknown item '" + id + "'");
        return item;
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        List<Item> read = new ArrayList<>();
        for (int n = buffer.m_130242_(); n > 0; n--) read.add(buffer.m_130267_().m_41720_());
        return new Ingredient(read);
    }

    public void m_43923_(FriendlyByteBuf buffer) {
        buffer.m_130130_(items.size());
        items.forEach(item -> buffer.m_130055_(new ItemStack(item)));
    }

    @Override public String toString() { return "Ingredient" + items; }
}
