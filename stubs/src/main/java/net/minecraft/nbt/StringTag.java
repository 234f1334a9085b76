// Stand-in for Minecraft's net.minecraft.nbt.StringTag, here so the project runs without the game.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    public static StringTag m_129297_(String value) { return new StringTag(java.util.Objects.requireNonNull(value)); }
    @Override public byte type() { return TAG_STRING; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    @Override public String toString() { return '"' + value + '"'; }
}
