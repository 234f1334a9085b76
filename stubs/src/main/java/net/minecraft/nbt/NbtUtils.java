// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils, here so the project runs without the game.
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;
import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() { }

    /** The profile written by m_129230_; null when it has neither name nor id. */
    public static GameProfile m_129228_(CompoundTag tag) {
        String name = tag.m_128425_("Name", Tag.TAG_STRING) ? tag.m_128461_("Name") : null;
        UUID id = tag.m_128403_("Id") ? tag.m_128342_("Id") : null;
        return id == null && name == null ? null : new GameProfile(id, name);
    }

    /**
     * Writes only Name and Id, whereas Minecraft's NbtUtils also stores the profile's properties.
     */
    public static CompoundTag m_129230_(CompoundTag tag, GameProfile profile) {
        if (profile.getName() != null && !profile.getName().isEmpty()) tag.m_128359_("Name", profile.getName());
        if (profile.getId() != null) tag.m_128362_("Id", profile.getId());
        return tag;
    }

    public static IntArrayTag m_129226_(UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        return new IntArrayTag(new int[] { (int) (m >> 32), (int) m, (int) (l >> 32), (int) l });
    }

    public static UUID m_129233_(Tag tag) {
        if (!(tag instanceof IntArrayTag t) || t.value.length != 4) throw new IllegalArgumentException("Expected a UUID int array of length 4, found " + tag);
        int[] a = t.value;
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }
}
