// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments, here so the project runs without the game.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final Enchantment f_44965_ = new Enchantment();

    public static ResourceLocation idOf(Enchantment e) { return e == f_44965_ ? new ResourceLocation("protection") : null; }

    private Enchantments() { }
}
