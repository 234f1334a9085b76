// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity, here so the project runs without the game.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike the game, which gives a newly dropped item a small random velocity and merges nearby
 * equal items, this stub starts the item at rest and never merges stacks.
 */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age, pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack m_32055_() { return item; }
    public void m_32045_(ItemStack stack) { this.item = stack; }
    public void m_32010_(int delay) { this.pickupDelay = delay; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (item.m_41619_()) { m_146870_(); return; }
        if (pickupDelay > 0) pickupDelay--;
        var d = m_20184_();
        if (!m_20068_()) d = d.m_82520_(0, -0.04, 0);
        m_20256_(d);
        move(d);
        d = m_20184_();
        double f = m_20096_() ? 0.588 : 0.98;
        m_20334_(d.f_82479_ * f, d.f_82480_ * 0.98, d.f_82481_ * f);
        if (m_9236_().m_5776_()) return;
        if (++age >= 6000) { m_146870_(); return; }
        if (pickupDelay == 0) {
            for (Player p : m_9236_().m_45976_(Player.class, m_20191_().m_82400_(1.0))) {
                if (!p.m_6084_() || p.m_5833_()) continue;
                p.m_150109_().m_36054_(item);
                if (item.m_41619_()) { m_146870_(); return; }
            }
        }
    }

    @Override public void m_7380_(CompoundTag tag) {
        tag.m_128376_("Age", (short) age);
        tag.m_128376_("PickupDelay", (short) pickupDelay);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override public void m_7378_(CompoundTag tag) {
        age = tag.m_128448_("Age");
        pickupDelay = tag.m_128448_("PickupDelay");
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
        if (item.m_41619_()) m_146870_();
    }
}
