// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData, here so the project runs without the game.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** World data kept by name; in memory here, with a flag for when it changed since last written. */
public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() { dirty = true; }
    public boolean isDirtyInternal() { return dirty; }
}
