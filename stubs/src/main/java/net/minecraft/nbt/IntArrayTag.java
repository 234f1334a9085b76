// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag, here so the project runs without the game.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    final int[] value;

    /**
     * Copies the array, whereas Minecraft's IntArrayTag keeps the given one.
     */
    public IntArrayTag(int[] value) { this.value = value.clone(); }

    @Override public byte type() { return TAG_INT_ARRAY; }
    @Override public Tag m_6426_() { return new IntArrayTag(value); }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(value.length); for (int v : value) out.writeInt(v); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    @Override public String toString() { return Arrays.toString(value); }
}
