// Stand-in for Minecraft's net.minecraft.world.SimpleContainer, here so the project runs without the game.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    public final NonNullList<ItemStack> f_19147_;

    public SimpleContainer(int size) { f_19147_ = NonNullList.m_122780_(size, ItemStack.f_41583_); }

    @Override public int m_6643_() { return f_19147_.size(); }
    @Override public boolean m_7983_() { return f_19147_.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < m_6643_() ? f_19147_.get(slot) : ItemStack.f_41583_; }

    @Override public ItemStack m_7407_(int slot, int amount) {
        ItemStack taken = ContainerHelper.m_18969_(f_19147_, slot, amount);
        if (!taken.m_41619_()) m_6596_();
        return taken;
    }

    @Override public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(f_19147_, slot); }
    /**
     * Unlike Minecraft, an oversize stack is not cut down to the max stack size here.
     */
    @Override public void m_6836_(int slot, ItemStack stack) { f_19147_.set(slot, stack); m_6596_(); }
    /**
     * Does nothing, whereas Minecraft's version notifies its listeners.
     */
    @Override public void m_6596_() { }
    @Override public boolean m_6542_(Player player) { return true; }
    @Override public void m_6211_() { f_19147_.clear(); m_6596_(); }
    @Override public String toString() { return f_19147_.toString(); }
}
