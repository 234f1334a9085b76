// Stand-in for Minecraft's net.minecraft.world.inventory.ChestMenu, here so the project runs without the game.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Three rows over the chest's container, then the player's inventory (27) and hotbar (9). */
public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    private ChestMenu(int containerId, Inventory inventory, Container container) {
        super(MenuType.f_39957_, containerId);
        this.container = container;
        container.m_5856_(inventory.f_35978_);
        // Unlike the game, which throws when the container holds fewer than 27 slots, this stub
        // builds the slots without checking the container's size.
        for (int i = 0; i < 27; i++) m_38897_(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        InventoryMenu.addPlayerSlots(this, inventory, 85);
    }

    public static ChestMenu m_39246_(int containerId, Inventory inventory, Container container) {
        return new ChestMenu(containerId, inventory, container);
    }

    @Override public ItemStack m_7648_(Player player, int index) {
        return InventoryMenu.quickMove(this, index, index < 27 ? 27 : 0, index < 27 ? 63 : 27, index < 27);
    }

    @Override public boolean m_6875_(Player player) { return container.m_6542_(player); }

    @Override public void m_6877_(Player player) {
        super.m_6877_(player);
        container.m_5785_(player);
    }
}
