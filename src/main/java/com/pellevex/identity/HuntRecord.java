/*
 * Tracks one hunt's tick count and, optionally, which skin walker belongs to it, in which
 * dimension and at which position, and converts that state to and from a CompoundTag. The three
 * walker fields are set together by assign and cleared together by clearWalker, while
 * updatePosition changes only the position.
 */
package com.pellevex.identity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public final class HuntRecord {
    private long elapsedTicks;
    private UUID skinWalkerId;
    private ResourceLocation skinWalkerDimension;
    private BlockPos skinWalkerPosition;

    public long elapsedTicks() {
        return elapsedTicks;
    }

    public void tick() {
        elapsedTicks++;
    }

    /**
     * Only raises the count and never lowers it: at 40 ticks, makeDue(100) sets 100, while at 150
     * ticks the count stays 150.
     */
    public void makeDue(long delayTicks) {
        elapsedTicks = Math.max(elapsedTicks, delayTicks);
    }

    public Optional<UUID> skinWalkerId() {
        return Optional.ofNullable(skinWalkerId);
    }

    public Optional<ResourceLocation> skinWalkerDimension() {
        return Optional.ofNullable(skinWalkerDimension);
    }

    public Optional<BlockPos> skinWalkerPosition() {
        return Optional.ofNullable(skinWalkerPosition);
    }

    /**
     * Leaves the position null, replacing any position that was set before.
     */
    public void assign(UUID id, ResourceLocation dimension) {
        assign(id, dimension, null);
    }

    public void assign(UUID id, ResourceLocation dimension, BlockPos position) {
        skinWalkerId = id;
        skinWalkerDimension = dimension;
        skinWalkerPosition = position;
    }

    public void updatePosition(BlockPos position) {
        skinWalkerPosition = position;
    }

    public void clearWalker() {
        skinWalkerId = null;
        skinWalkerDimension = null;
        skinWalkerPosition = null;
    }

    /**
     * Absent walker fields are not written, so load leaves them null.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("ElapsedTicks", elapsedTicks);
        if (skinWalkerId != null) {
            tag.m_128362_("SkinWalker", skinWalkerId);
        }
        if (skinWalkerDimension != null) {
            tag.m_128359_("SkinWalkerDimension", skinWalkerDimension.toString());
        }
        if (skinWalkerPosition != null) {
            tag.m_128356_("SkinWalkerPosition", skinWalkerPosition.m_121878_());
        }
        return tag;
    }

    public static HuntRecord load(CompoundTag tag) {
        HuntRecord record = new HuntRecord();
        // A negative stored count is clamped to 0.
        record.elapsedTicks = Math.max(0L, tag.m_128454_("ElapsedTicks"));
        if (tag.m_128403_("SkinWalker")) {
            record.skinWalkerId = tag.m_128342_("SkinWalker");
        }
        if (tag.m_128441_("SkinWalkerDimension")) {
            record.skinWalkerDimension = ResourceLocation.m_135820_(tag.m_128461_("SkinWalkerDimension"));
        }
        if (tag.m_128441_("SkinWalkerPosition")) {
            // The position is kept as a single long from m_121878_ and rebuilt here with
            // m_122022_.
            record.skinWalkerPosition = BlockPos.m_122022_(tag.m_128454_("SkinWalkerPosition"));
        }
        return record;
    }
}
