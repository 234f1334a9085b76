// Stand-in for Minecraft's net.minecraft.world.item.Items, here so the project runs without the game.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mods name, registered under their minecraft: ids when this class loads. */
public final class Items {
    public static final Item f_41852_ = item("air");
    public static final Item f_42000_ = item("torch");
    public static final Item f_42383_ = item("iron_sword", 1);
    public static final Item f_42384_ = item("iron_shovel", 1);
    public static final Item f_42385_ = item("iron_pickaxe", 1);
    public static final Item f_42386_ = item("iron_axe", 1);
    public static final Item f_42401_ = item("string");
    public static final Item f_42403_ = item("gunpowder");
    public static final Item f_42406_ = item("bread");
    public static final Item f_42413_ = item("coal");
    public static final Item f_42415_ = item("diamond");
    public static final Item f_42416_ = item("iron_ingot");
    public static final Item f_42417_ = item("gold_ingot");
    public static final Item f_42446_ = item("bucket", 16);
    public static final Item f_42451_ = item("redstone");
    public static final Item f_42481_ = item("netherite_chestplate", 1);
    public static final Item f_42516_ = item("paper");
    public static final Item f_42522_ = item("compass");
    public static final Item f_42583_ = item("rotten_flesh");
    public static final Item f_42590_ = item("glass_bottle");
    public static final Item f_42591_ = item("spider_eye");
    public static final Item f_42614_ = item("writable_book", 1);
    public static final Item f_42615_ = item("written_book", 16);
    public static final Item f_42616_ = item("emerald");
    public static final Item f_42740_ = item("shield", 1);
    public static final Item f_42747_ = item("totem_of_undying", 1);

    private static Item item(String name) { return item(name, 64); }

    private static Item item(String name, int stackSize) {
        // Every item here is a plain Item with only a stack size, so tools and the shield have no
        // durability, unlike in Minecraft.
        Item item = new Item(new Item.Properties().m_41487_(stackSize));
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }

    /** glue for loaders and commands: the item with this id (vanilla or a mod's), or null. */
    @Nullable public static Item byId(@Nullable ResourceLocation id) {
        return id == null ? null : ForgeRegistries.ITEMS.getValue(id);
    }

    @Nullable public static ResourceLocation idOf(Item item) {
        return ForgeRegistries.ITEMS.getKey(item);
    }

    private Items() { }
}
