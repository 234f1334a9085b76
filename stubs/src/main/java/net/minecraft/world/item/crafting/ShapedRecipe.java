// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapedRecipe, here so the project runs without the game.
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A pattern of width x height ingredients that may sit anywhere in the grid, also mirrored. */
public class ShapedRecipe implements Recipe<CraftingContainer> {
    private final ResourceLocation id;
    private final int width, height;
    private final NonNullList<Ingredient> cells;
    private final ItemStack result;

    public ShapedRecipe(ResourceLocation id, int width, int height, NonNullList<Ingredient> cells, ItemStack result) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.cells = cells;
        this.result = result;
    }

    @Override public boolean m_5818_(CraftingContainer grid, Level level) {
        for (int x = 0; x <= grid.m_39347_() - width; x++)
            for (int y = 0; y <= grid.m_39346_() - height; y++)
                if (matches(grid, x, y, true) || matches(grid, x, y, false)) return true;
        return false;
    }

    private boolean matches(CraftingContainer grid, int offX, int offY, boolean mirrored) {
        for (int gx = 0; gx < grid.m_39347_(); gx++) {
            for (int gy = 0; gy < grid.m_39346_(); gy++) {
                int px = gx - offX, py = gy - offY;
                boolean inside = px >= 0 && py >= 0 && px < width && py < height;
                Ingredient want = inside ? cells.get((mirrored ? width - px - 1 : px) + py * width) : Ingredient.f_43901_;
                if (!want.test(grid.m_8020_(gx + gy * grid.m_39347_()))) return false;
            }
        }
        return true;
    }

    @Override public ItemStack m_5874_(CraftingContainer grid, RegistryAccess registries) { return result.m_41777_(); }
    @Override public boolean m_8004_(int w, int h) { return w >= width && h >= height; }
    @Override public ItemStack m_8043_(RegistryAccess registries) { return result; }
    @Override public NonNullList<Ingredient> m_7527_() { return cells; }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }
    @Override public RecipeType<?> m_6671_() { return RecipeType.f_44107_; }

    /** {"item": id, "count": n} */
    public static ItemStack m_151274_(JsonObject json) {
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        if (count < 1) throw new JsonSyntaxException("Invalid output count: " + count);
        return new ItemStack(Ingredient.item(json.get("item").getAsString()), count);
    }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            JsonArray rows = json.getAsJsonArray("pattern");
            Map<Character, Ingredient> key = new HashMap<>(Map.of(' ', Ingredient.f_43901_));
            // Only the first character of each key is used, and a key may replace the space;
            // Minecraft rejects longer symbols, a redefined space and symbols the pattern never
            // uses.
            json.getAsJsonObject("key").entrySet().forEach(e -> key.put(e.getKey().charAt(0), Ingredient.m_43917_(e.getValue())));
            // Unlike Minecraft, the pattern is not trimmed of blank edge rows and columns and has
            // no three by three size limit.
            int width = rows.get(0).getAsString().length(), height = rows.size();
            NonNullList<Ingredient> cells = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
            for (int y = 0; y < height; y++) {
                String row = rows.get(y).getAsString();
                if (row.length() != width) throw new JsonSyntaxException("Pattern rows must be the same width");
                for (int x = 0; x < width; x++) {
                    Ingredient cell = key.get(row.charAt(x));
                    if (cell == null) throw new JsonSyntaxException("Pattern symbol '" + row.charAt(x) + "' is not in the key");
                    cells.set(x + y * width, cell);
                }
            }
            return new ShapedRecipe(id, width, height, cells, m_151274_(json.getAsJsonObject("result")));
        }

        @Override public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            int width = buffer.m_130242_(), height = buffer.m_130242_();
            NonNullList<Ingredient> cells = NonNullList.m_122780_(width * height, Ingredient.f_43901_);
            for (int i = 0; i < cells.size(); i++) cells.set(i, Ingredient.m_43940_(buffer));
            return new ShapedRecipe(id, width, height, cells, buffer.m_130267_());
        }

        @Override public void m_6178_(FriendlyByteBuf buffer, ShapedRecipe recipe) {
            // Minecraft also writes the group, category and notification flag, so these bytes do
            // not match its format.
            buffer.m_130130_(recipe.width).m_130130_(recipe.height);
            recipe.cells.forEach(cell -> cell.m_43923_(buffer));
            buffer.m_130055_(recipe.result);
        }
    }
}
