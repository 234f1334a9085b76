// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory, here so the project runs without the game.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.Objects;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game, which lets any player within 8 blocks use this inventory while its owner is not
 * removed, the validity check in this stub accepts only the owning player, and only while that
 * player is alive.
 */
public class Inventory implements Container {
    public static final int MAIN = 36;
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(MAIN, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;
    private int timesChanged;

    public Inventory(Player player) { this.f_35978_ = player; }

    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    private static boolean same(ItemStack a, ItemStack b) {
        return !a.m_41619_() && a.m_41720_() == b.m_41720_() && Objects.equals(a.m_41783_(), b.m_41783_());
    }

    public int m_36050_() { for (int i = 0; i < MAIN; i++) if (f_35974_.get(i).m_41619_()) return i; return -1; }

    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        ItemStack sel = m_36056_();
        merge(sel, stack);
        merge(f_35976_.get(0), stack);
        for (int i = 0; i < MAIN && !stack.m_41619_(); i++) merge(f_35974_.get(i), stack);
        while (!stack.m_41619_()) {
            int free = m_36050_();
            if (free < 0) break;
            int n = Math.min(stack.m_41613_(), stack.m_41741_());
            ItemStack put = stack.m_41777_();
            put.m_41764_(n);
            f_35974_.set(free, put);
            stack.m_41774_(n);
        }
        m_6596_();
        return stack.m_41619_();
    }

    /** Puts the stack back into the inventory; what does not fit is dropped at the player. */
    public void m_150079_(ItemStack stack) {
        if (!stack.m_41619_() && !m_36054_(stack)) f_35978_.m_7197_(stack, false, true);
    }

    private static void merge(ItemStack into, ItemStack stack) {
        if (stack.m_41619_() || !same(into, stack)) return;
        int room = Math.min(into.m_41741_(), 64) - into.m_41613_();
        if (room <= 0) return;
        int n = Math.min(room, stack.m_41613_());
        into.m_41769_(n);
        stack.m_41774_(n);
    }

    public boolean m_36063_(ItemStack stack) {
        for (List<ItemStack> list : compartments) for (ItemStack s : list) if (same(s, stack)) return true;
        return false;
    }

    @Override public int m_18947_(Item item) {
        int n = 0;
        for (List<ItemStack> list : compartments) for (ItemStack s : list) if (!s.m_41619_() && s.m_41720_() == item) n += s.m_41613_();
        return n;
    }

    public ListTag m_36026_(ListTag list) {
        write(list, f_35974_, 0);
        write(list, f_35975_, 100);
        write(list, f_35976_, 150);
        return list;
    }

    private static void write(ListTag list, List<ItemStack> items, int base) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) continue;
            CompoundTag tag = new CompoundTag();
            tag.m_128344_("Slot", (byte) (base + i));
            items.get(i).m_41739_(tag);
            list.add(tag);
        }
    }

    public void m_36035_(ListTag list) {
        m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            int slot = tag.m_128445_("Slot") & 255;
            ItemStack stack = ItemStack.m_41712_(tag);
            if (stack.m_41619_()) continue;
            if (slot < MAIN) f_35974_.set(slot, stack);
            else if (slot >= 100 && slot < 104) f_35975_.set(slot - 100, stack);
            else if (slot >= 150 && slot < 151) f_35976_.set(slot - 150, stack);
        }
    }

    public void m_36071_() {
        for (List<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                if (!s.m_41619_()) { f_35978_.m_7197_(s, true, false); list.set(i, ItemStack.f_41583_); }
            }
    }

    private NonNullList<ItemStack> listFor(int slot) { return slot < MAIN ? f_35974_ : slot < MAIN + 4 ? f_35975_ : f_35976_; }
    private static int indexFor(int slot) { return slot < MAIN ? slot : slot < MAIN + 4 ? slot - MAIN : slot - MAIN - 4; }

    @Override public int m_6643_() { return MAIN + 4 + 1; }
    @Override public boolean m_7983_() {
        for (List<ItemStack> list : compartments) for (ItemStack s : list) if (!s.m_41619_()) return false;
        return true;
    }
    @Override public ItemStack m_8020_(int slot) { return slot < 0 || slot >= m_6643_() ? ItemStack.f_41583_ : listFor(slot).get(indexFor(slot)); }
    @Override public ItemStack m_7407_(int slot, int amount) {
        ItemStack s = m_8020_(slot);
        if (s.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        ItemStack taken = s.m_41620_(amount);
        if (s.m_41619_()) listFor(slot).set(indexFor(slot), ItemStack.f_41583_);
        m_6596_();
        return taken;
    }
    @Override public ItemStack m_8016_(int slot) {
        ItemStack s = m_8020_(slot);
        if (!s.m_41619_()) listFor(slot).set(indexFor(slot), ItemStack.f_41583_);
        return s;
    }
    @Override public void m_6836_(int slot, ItemStack stack) { if (slot >= 0 && slot < m_6643_()) { listFor(slot).set(indexFor(slot), stack); m_6596_(); } }
    @Override public void m_6596_() { timesChanged++; }
    @Override public boolean m_6542_(Player player) { return player == f_35978_ && player.m_6084_(); }
    @Override public void m_6211_() { for (NonNullList<ItemStack> list : compartments) for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.f_41583_); }
}
