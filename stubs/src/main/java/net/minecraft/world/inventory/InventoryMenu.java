// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu, here so the project runs without the game.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The player's own menu: main inventory 0-26, hotbar 27-35. */
public class InventoryMenu extends AbstractContainerMenu {
    private final Player owner;

    /**
     * Only the 36 main and hotbar slots are added, unlike Minecraft's menu, which also has
     * crafting, armor and offhand slots.
     */
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.owner = owner;
        addPlayerSlots(this, inventory, 84);
    }

    static void addPlayerSlots(AbstractContainerMenu menu, Inventory inventory, int top) {
        for (int i = 0; i < 27; i++) menu.m_38897_(new Slot(inventory, i + 9, 8 + i % 9 * 18, top + i / 9 * 18));
        for (int i = 0; i < 9; i++) menu.m_38897_(new Slot(inventory, i, 8 + i * 18, top + 58));
    }

    /** A shift-click that moves the slot's stack into [start, end). */
    static ItemStack quickMove(AbstractContainerMenu menu, int index, int start, int end, boolean reverse) {
        Slot slot = menu.f_38839_.get(index);
        ItemStack source = slot.m_7993_(), result = source.m_41777_();
        if (source.m_41619_() || !menu.m_38903_(source, start, end, reverse)) return ItemStack.f_41583_;
        slot.m_5852_(source.m_41619_() ? ItemStack.f_41583_ : source);
        return result;
    }

    @Override public ItemStack m_7648_(Player player, int index) {
        return quickMove(this, index, index < 27 ? 27 : 0, index < 27 ? 36 : 27, false);
    }

    /**
     * Minecraft returns true here for any player.
     */
    @Override public boolean m_6875_(Player player) { return player == owner; }
}
