// Stand-in for Minecraft's net.minecraft.nbt.Tag, here so the project runs without the game.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    /**
     * No constant or reader exists for the byte-array (7) and long-array (12) kinds, so reading
     * them fails, unlike Minecraft.
     */
    byte TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;

    byte type();
    Tag m_6426_();
    void write(DataOutput out) throws IOException;

    static Tag read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case TAG_BYTE -> new NumericTag(TAG_BYTE, in.readByte());
            case TAG_SHORT -> new NumericTag(TAG_SHORT, in.readShort());
            case TAG_INT -> new NumericTag(TAG_INT, in.readInt());
            case TAG_LONG -> new NumericTag(TAG_LONG, in.readLong());
            case TAG_FLOAT -> new NumericTag(TAG_FLOAT, in.readFloat());
            case TAG_DOUBLE -> new NumericTag(TAG_DOUBLE, in.readDouble());
            case TAG_STRING -> StringTag.m_129297_(in.readUTF());
            case TAG_LIST -> ListTag.readPayload(in);
            case TAG_COMPOUND -> CompoundTag.readPayload(in);
            case TAG_INT_ARRAY -> { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); yield new IntArrayTag(a); }
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }
}
