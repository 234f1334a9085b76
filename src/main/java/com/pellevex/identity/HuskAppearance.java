/*
 * Records a player's GameProfile and the stack in each EquipmentSlot, later dresses a HuskEntity
 * with them, and stores them in a CompoundTag. capture and load are the only ways to build one;
 * apply reads the stored map and writes each slot onto the husk, giving it the victim's profile
 * and name.
 */
package com.pellevex.identity;

import com.mojang.authlib.GameProfile;
import com.pellevex.entity.HuskEntity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public final class HuskAppearance {
    private final GameProfile profile;
    private final Map<EquipmentSlot, ItemStack> equipment;

    private HuskAppearance(GameProfile profile, Map<EquipmentSlot, ItemStack> equipment) {
        this.profile = profile;
        // Both callers pass an EnumMap, which EnumMap's copy constructor accepts even when it is
        // empty; the new map keeps later changes to the caller's map out.
        this.equipment = new EnumMap<>(equipment);
    }

    public static HuskAppearance capture(ServerPlayer player) {
        Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            equipment.put(slot, player.m_6844_(slot).m_41777_());
        }
        return new HuskAppearance(player.m_36316_(), equipment);
    }

    public void apply(HuskEntity husk) {
        husk.setVictimProfile(profile);
        husk.m_6593_(Component.m_237113_(profile.getName()));
        husk.m_20340_(true);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Slots missing from the map, such as those skipped on load, receive
            // ItemStack.f_41583_.
            husk.m_8061_(slot, equipment.getOrDefault(slot, ItemStack.f_41583_).m_41777_());
            husk.m_21409_(slot, 0.0F);
        }
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Profile", NbtUtils.m_129230_(new CompoundTag(), profile));
        ListTag equipmentTag = new ListTag();
        equipment.forEach((slot, stack) -> {
            // Stacks for which m_41619_ is true are not written, so they come back as missing
            // slots on load.
            if (!stack.m_41619_()) {
                CompoundTag entry = new CompoundTag();
                entry.m_128359_("Slot", slot.m_20751_());
                entry.m_128365_("Item", stack.m_41739_(new CompoundTag()));
                equipmentTag.add(entry);
            }
        });
        tag.m_128365_("Equipment", equipmentTag);
        return tag;
    }

    public static HuskAppearance load(CompoundTag tag, UUID victimId) {
        // 10 is the compound tag type id
        GameProfile profile = tag.m_128425_("Profile", 10)
                ? NbtUtils.m_129228_(tag.m_128469_("Profile"))
                : null;
        // A missing Profile compound, or a null result from reading it, falls back to a
        // placeholder profile that carries the victim's UUID.
        if (profile == null) {
            profile = new GameProfile(victimId, "Unknown Victim");
        }
        Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
        ListTag equipmentTag = tag.m_128437_("Equipment", 10);
        for (int i = 0; i < equipmentTag.size(); i++) {
            CompoundTag entry = equipmentTag.m_128728_(i);
            // An entry whose slot name EquipmentSlot.m_20747_ rejects with
            // IllegalArgumentException is dropped, and the remaining entries still load.
            try {
                equipment.put(EquipmentSlot.m_20747_(entry.m_128461_("Slot")), ItemStack.m_41712_(entry.m_128469_("Item")));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return new HuskAppearance(profile, equipment);
    }
}
