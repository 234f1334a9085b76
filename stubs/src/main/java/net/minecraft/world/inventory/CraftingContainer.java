// Stand-in for Minecraft's net.minecraft.world.inventory.CraftingContainer, here so the project runs without the game.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

/** A crafting grid: slot x + y * width. */
public interface CraftingContainer extends Container {
    int m_39347_();
    int m_39346_();
}
