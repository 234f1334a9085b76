// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType, here so the project runs without the game.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Compared by identity; the registry holds the one instance per id. */
public interface RecipeType<T extends Recipe<?>> {
    RecipeType<ShapedRecipe> f_44107_ = register("crafting");

    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<>() {
            @Override public String toString() { return id.toString(); }
        };
    }

    private static <T extends Recipe<?>> RecipeType<T> register(String name) {
        RecipeType<T> type = simple(new ResourceLocation(name));
        ForgeRegistries.RECIPE_TYPES.register(new ResourceLocation(name), type);
        return type;
    }
}
