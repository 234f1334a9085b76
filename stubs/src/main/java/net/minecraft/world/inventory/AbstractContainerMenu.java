// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu, here so the project runs without the game.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final MenuType<?> type;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.type = type;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { return type; }

    /** glue for client: the menu's type (null for the player's own inventory menu). */
    public MenuType<?> getType() { return type; }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) { return f_38839_.get(index); }
    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);
    public void m_6199_(Container container) { m_38946_(); }
    /** Both sides share the same menu object in the stand-in, so there is nothing to send. */
    public void m_38946_() { }
    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack stack) { carried = stack; }

    /** Moves stack into slots [start, end): first onto equal stacks, then into empty slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack here = slot.m_7993_();
                if (!slot.m_5857_(stack)) continue;
                int move = Math.min(stack.m_41613_(), slot.m_5866_(stack) - here.m_41613_());
                if (move <= 0) continue;
                if (pass == 0 && !here.m_41619_() && ItemStack.m_150942_(here, stack)) {
                    here.m_41769_(move);
                    stack.m_41774_(move);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && here.m_41619_()) {
                    slot.m_5852_(stack.m_41620_(move));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** PICKUP (button 0 all, 1 half/one) takes, places, merges or swaps with the carried stack; QUICK_MOVE shift-clicks. */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            m_7648_(player, slotId);
        } else if (clickType == ClickType.PICKUP) {
            ItemStack here = slot.m_7993_();
            if (carried.m_41619_()) {
                if (here.m_41619_()) return;
                ItemStack taken = slot.m_6201_(button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2);
                carried = taken;
                slot.m_142406_(player, taken);
            } else if (slot.m_5857_(carried) && (here.m_41619_() || ItemStack.m_150942_(here, carried))) {
                int move = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - here.m_41613_());
                if (move <= 0) return;
                ItemStack put = carried.m_41620_(move);
                if (!here.m_41619_()) put.m_41769_(here.m_41613_());
                slot.m_5852_(put);
            } else if (slot.m_5857_(carried) && carried.m_41613_() <= slot.m_5866_(carried)) {
                slot.m_5852_(carried);
                carried = here;
            }
            if (carried.m_41619_()) carried = ItemStack.f_41583_;
        }
    }

    /** The menu closed: the carried stack goes back into the player's inventory. */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) player.m_150109_().m_36054_(carried);
        carried = ItemStack.f_41583_;
    }
}
