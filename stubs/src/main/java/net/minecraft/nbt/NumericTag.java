// Stand-in for Minecraft's numeric NBT tags (net.minecraft.nbt.NumericTag and its byte/short/int/long/float/double kinds), here so the project runs without the game.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record NumericTag(byte type, Number number) implements Tag {
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException {
        switch (type) {
            case TAG_BYTE -> out.writeByte(number.byteValue());
            case TAG_SHORT -> out.writeShort(number.shortValue());
            case TAG_INT -> out.writeInt(number.intValue());
            case TAG_LONG -> out.writeLong(number.longValue());
            case TAG_FLOAT -> out.writeFloat(number.floatValue());
            default -> out.writeDouble(number.doubleValue());
        }
    }
    @Override public String toString() { return number.toString(); }
}
