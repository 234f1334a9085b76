/*
 * Registers the chemical synthesis recipe serializer and recipe type, both as
 * schism:chemical_synthesis, in two deferred registers that register(bus) attaches together.
 */
package com.pellevex.registry;

import com.pellevex.recipe.ChemicalSynthesisRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SchismRecipes {
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "schism");
    private static final DeferredRegister<RecipeType<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "schism");

    public static final RegistryObject<RecipeSerializer<ChemicalSynthesisRecipe>> CHEMICAL_SERIALIZER =
            SERIALIZERS.register("chemical_synthesis", ChemicalSynthesisRecipe.Serializer::new);
    /**
     * The id given to RecipeType.simple is written out again here and matches the registry path
     * above, so the type's string form names the same id.
     */
    public static final RegistryObject<RecipeType<ChemicalSynthesisRecipe>> CHEMICAL_TYPE =
            TYPES.register("chemical_synthesis", () -> RecipeType.simple(new ResourceLocation("schism", "chemical_synthesis")));

    /**
     * Both registers need the bus: attaching only one would leave either the serializer or the
     * type unregistered.
     */
    public static void register(IEventBus bus) {
        SERIALIZERS.register(bus);
        TYPES.register(bus);
    }

    private SchismRecipes() {
    }
}
