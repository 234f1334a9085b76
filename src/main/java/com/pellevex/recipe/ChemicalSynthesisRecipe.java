/*
 * Defines an ordered recipe of one to four ingredients, each with a minimum count, matched slot by
 * slot against the first four slots of a SimpleContainer. JSON loading and network loading in the
 * nested Serializer both end in the constructor, which enforces the size range. Callers check
 * m_5818_ first and then call consume to take the counted items from the matched slots.
 */
package com.pellevex.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellevex.registry.SchismRecipes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

public final class ChemicalSynthesisRecipe implements Recipe<SimpleContainer> {
    private final ResourceLocation id;
    private final List<RequiredIngredient> ingredients;
    private final ItemStack result;

    public ChemicalSynthesisRecipe(ResourceLocation id, List<RequiredIngredient> ingredients, ItemStack result) {
        // An empty list or more than four entries throws, so an empty "ingredients" array makes
        // the serializer throw instead of producing a recipe that matches only an empty container.
        if (ingredients.isEmpty() || ingredients.size() > 4) {
            throw new IllegalArgumentException("Chemical recipes require one to four ordered ingredients");
        }
        this.id = id;
        this.ingredients = List.copyOf(ingredients);
        this.result = result.m_41777_();
    }

    @Override
    public boolean m_5818_(SimpleContainer container, Level level) {
        // Always checks slots 0 to 3. For a two-ingredient recipe, slots 0 and 1 must hold
        // matching stacks with enough items, and slots 2 and 3 must be empty.
        for (int slot = 0; slot < 4; slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (slot >= ingredients.size()) {
                // Slots beyond the recipe's ingredients must stay empty
                if (!stack.m_41619_()) return false;
            } else {
                RequiredIngredient required = ingredients.get(slot);
                // The count is a minimum: a required count of 3 accepts a stack of 5.
                if (!required.ingredient().test(stack) || stack.m_41613_() < required.count()) return false;
            }
        }
        return true;
    }

    /**
     * Touches only the ingredient slots, passing each required count to m_41774_, and does not
     * check the match again itself.
     */
    public void consume(SimpleContainer container) {
        for (int slot = 0; slot < ingredients.size(); slot++) {
            container.m_8020_(slot).m_41774_(ingredients.get(slot).count());
        }
    }

    @Override
    public ItemStack m_5874_(SimpleContainer container, RegistryAccess registries) {
        return result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Compares area with ingredient count, so a 2 by 2 grid (4) fits every valid recipe, while
        // a 1 by 1 grid fits only single-ingredient ones.
        return width * height >= ingredients.size();
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registries) {
        return result.m_41777_();
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        // Ingredients come out in slot order, without their counts.
        NonNullList<Ingredient> result = NonNullList.m_122779_();
        ingredients.forEach(entry -> result.add(entry.ingredient()));
        return result;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SchismRecipes.CHEMICAL_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return SchismRecipes.CHEMICAL_TYPE.get();
    }

    public record RequiredIngredient(Ingredient ingredient, int count) {
        public RequiredIngredient {
            // Each entry needs 1 to 64 items. A count of 0 or 65 throws, and that includes counts
            // reached through either serializer path.
            if (count < 1 || count > 64) throw new IllegalArgumentException("Ingredient count out of range");
        }
    }

    public static final class Serializer implements RecipeSerializer<ChemicalSynthesisRecipe> {
        @Override
        public ChemicalSynthesisRecipe m_6729_(ResourceLocation id, JsonObject json) {
            JsonArray array = GsonHelper.m_13933_(json, "ingredients");
            List<RequiredIngredient> ingredients = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JsonObject entry = GsonHelper.m_13918_(array.get(i), "ingredient entry");
                Ingredient ingredient = Ingredient.m_43917_(entry.get("ingredient"));
                // A missing "count" falls back to 1.
                int count = GsonHelper.m_13824_(entry, "count", 1);
                ingredients.add(new RequiredIngredient(ingredient, count));
            }
            ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));
            return new ChemicalSynthesisRecipe(id, ingredients, result);
        }

        @Override
        public ChemicalSynthesisRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // Reads in the order m_6178_ writes: size, then ingredient and count for each entry,
            // then the result. Changing one method without the other puts them out of step.
            int size = buffer.m_130242_();
            List<RequiredIngredient> ingredients = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                ingredients.add(new RequiredIngredient(Ingredient.m_43940_(buffer), buffer.m_130242_()));
            }
            return new ChemicalSynthesisRecipe(id, ingredients, buffer.m_130267_());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, ChemicalSynthesisRecipe recipe) {
            buffer.m_130130_(recipe.ingredients.size());
            recipe.ingredients.forEach(entry -> {
                entry.ingredient().m_43923_(buffer);
                buffer.m_130130_(entry.count());
            });
            buffer.m_130055_(recipe.result);
        }
    }
}
