// Stand-in for Minecraft's net.minecraft.world.SimpleMenuProvider, here so the project runs without the game.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

public record SimpleMenuProvider(MenuConstructor constructor, Component title) implements MenuProvider {
    @Override public Component m_5446_() { return title; }

    @Override public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return constructor.m_7208_(containerId, inventory, player);
    }
}
