// Stand-in for Minecraft's net.minecraft.world.ContainerHelper, here so the project runs without the game.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {
    private ContainerHelper() { }

    public static ItemStack m_18969_(List<ItemStack> stacks, int slot, int amount) {
        return slot >= 0 && slot < stacks.size() && amount > 0 ? stacks.get(slot).m_41620_(amount) : ItemStack.f_41583_;
    }

    public static ItemStack m_18966_(List<ItemStack> stacks, int slot) {
        if (slot < 0 || slot >= stacks.size()) return ItemStack.f_41583_;
        return stacks.set(slot, ItemStack.f_41583_);
    }

    /** Writes an "Items" list of the non-empty slots, each with its "Slot" byte. */
    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> stacks) {
        ListTag list = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).m_41619_()) continue;
            CompoundTag entry = new CompoundTag();
            entry.m_128344_("Slot", (byte) i);
            list.add(stacks.get(i).m_41739_(entry));
        }
        tag.m_128365_("Items", list);
        return tag;
    }

    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> stacks) {
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            int slot = list.m_128728_(i).m_128445_("Slot") & 255;
            if (slot < stacks.size()) stacks.set(slot, ItemStack.m_41712_(list.m_128728_(i)));
        }
    }
}
