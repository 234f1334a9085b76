// Stand-in for Minecraft's net.minecraft.world.item.ItemStack, here so the project runs without the game.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/** Custom name, damage and enchantments live in the tag under the game's keys (display.Name, Damage, Enchantments). */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0);

    private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item == null ? Items.f_41852_ : item;
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = Items.byId(ResourceLocation.m_135820_(saved.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, saved.m_128445_("Count"));
        if (saved.m_128425_("tag", 10)) stack.tag = saved.m_128469_("tag").m_6426_();
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(Items.idOf(item)));
        out.m_128344_("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public boolean m_41619_() { return item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { if (this != f_41583_) this.count = count; }
    public void m_41769_(int amount) { m_41764_(count + amount); }
    public void m_41774_(int amount) { m_41764_(count - amount); }
    public int m_41741_() { return m_41720_().m_41459_(); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public ItemStack m_41620_(int amount) {
        int n = Math.min(amount, m_41613_());
        ItemStack part = m_41777_();
        part.m_41764_(n);
        m_41774_(n);
        return part;
    }

    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }
    @Nullable public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }

    public ItemStack m_41714_(@Nullable Component name) {
        CompoundTag display = m_41784_().m_128469_("display");
        if (name == null) display.m_128473_("Name");
        else display.m_128359_("Name", Component.Serializer.m_130703_(name));
        tag.m_128365_("display", display);
        return this;
    }

    public Component m_41786_() {
        String name = tag == null ? "" : tag.m_128469_("display").m_128461_("Name");
        return name.isEmpty() ? m_41720_().m_7626_(this) : Component.Serializer.m_130701_(name);
    }

    /**
     * The "Unbreakable" tag is not checked here, while Minecraft treats a stack with it set as not
     * damageable.
     */
    public boolean m_41763_() { return !m_41619_() && item.m_41462_() > 0; }
    public int m_41776_() { return m_41720_().m_41462_(); }
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    public void m_41663_(Enchantment enchantment, int level) {
        ListTag list = m_41784_().m_128437_("Enchantments", 10);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(Enchantments.idOf(enchantment)));
        entry.m_128376_("lvl", (short) level);
        list.add(entry);
        tag.m_128365_("Enchantments", list);
    }

    public boolean m_41793_() { return tag != null && !tag.m_128437_("Enchantments", 10).isEmpty(); }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        // An empty tag counts as no tag here, unlike Minecraft, where Objects.equals makes an
        // empty tag and a missing one differ.
        CompoundTag ta = a.m_41782_() ? a.tag : null, tb = b.m_41782_() ? b.tag : null;
        return ta == null ? tb == null : ta.equals(tb);
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
