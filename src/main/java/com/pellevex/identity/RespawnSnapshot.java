/*
 * Copies a player's respawn dimension, position, angle and forced flag, puts them back on the
 * player later, and stores them in a CompoundTag. The position may be null; save and load carry
 * that through with a HasPosition flag instead of writing coordinates.
 */
package com.pellevex.identity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class RespawnSnapshot {
    private final ResourceLocation dimension;
    private final BlockPos position;
    private final float angle;
    private final boolean forced;

    private RespawnSnapshot(ResourceLocation dimension, BlockPos position, float angle, boolean forced) {
        this.dimension = dimension;
        this.position = position;
        this.angle = angle;
        this.forced = forced;
    }

    public static RespawnSnapshot capture(ServerPlayer player) {
        return new RespawnSnapshot(player.m_8963_().m_135782_(), player.m_8961_(), player.m_8962_(), player.m_8964_());
    }

    public void restore(ServerPlayer player) {
        // The saved location is turned back into a key in the Registries.f_256858_ registry before
        // it is passed to m_9158_ with a false final argument.
        ResourceKey<Level> dimensionKey = ResourceKey.m_135785_(
                Registries.f_256858_,
                dimension
        );
        player.m_9158_(dimensionKey, position, angle, forced, false);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Dimension", dimension.toString());
        // Coordinates and the HasPosition flag are written only for a non-null position, so load
        // rebuilds null when the flag is absent or false.
        if (position != null) {
            tag.m_128405_("X", position.m_123341_());
            tag.m_128405_("Y", position.m_123342_());
            tag.m_128405_("Z", position.m_123343_());
            tag.m_128379_("HasPosition", true);
        }
        tag.m_128350_("Angle", angle);
        tag.m_128379_("Forced", forced);
        return tag;
    }

    public static RespawnSnapshot load(CompoundTag tag) {
        ResourceLocation dimension = ResourceLocation.m_135820_(tag.m_128461_("Dimension"));
        // A null parse result falls back to the location of Level.f_46428_.
        if (dimension == null) {
            dimension = Level.f_46428_.m_135782_();
        }
        BlockPos position = tag.m_128471_("HasPosition")
                ? new BlockPos(tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z"))
                : null;
        return new RespawnSnapshot(dimension, position, tag.m_128457_("Angle"), tag.m_128471_("Forced"));
    }
}
