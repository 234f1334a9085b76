// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment, here so the project runs without the game.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    @Override public String toString() { return String.valueOf(Enchantments.idOf(this)); }
}
