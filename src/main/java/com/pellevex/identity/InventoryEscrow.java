/*
 * Holds a player's inventory as a ListTag between capture and restore, and stores it under Items
 * in a CompoundTag.
 */
package com.pellevex.identity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;

public final class InventoryEscrow {
    private ListTag items;

    private InventoryEscrow(ListTag items) {
        this.items = items.m_6426_();
    }

    public static InventoryEscrow capture(ServerPlayer player) {
        // The list is taken before m_6211_ runs on the inventory.
        ListTag captured = player.m_150109_().m_36026_(new ListTag());
        player.m_150109_().m_6211_();
        player.f_36096_.m_38946_();
        return new InventoryEscrow(captured);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void restore(ServerPlayer player) {
        player.m_150109_().m_6211_();
        player.m_150109_().m_36035_(items.m_6426_());
        player.f_36096_.m_38946_();
        // Emptying the escrow after restoring means a later save holds no items and isEmpty
        // reports true.
        clearPermanently();
    }

    public void clearPermanently() {
        items = new ListTag();
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", items.m_6426_());
        return tag;
    }

    public static InventoryEscrow load(CompoundTag tag) {
        // 10 is the compound tag type id
        return new InventoryEscrow(tag.m_128437_("Items", 10));
    }
}
