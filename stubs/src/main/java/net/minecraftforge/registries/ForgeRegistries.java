// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries, here so the project runs without the game.
package net.minecraftforge.registries;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;

/**
 * This stub holds seven empty registries, unlike Forge, whose ForgeRegistries offers many more,
 * already filled with the game's own entries.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("menu");
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = make("recipe_serializer");
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = make("recipe_type");

    private static <V> IForgeRegistry<V> make(String name) {
        return RegistryManager.create("minecraft:" + name, "minecraft:" + name);
    }

    static void init() { }

    private ForgeRegistries() { }
}
