// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf, here so the project runs without the game.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public int readableBytes() { return source.readableBytes(); }
    public boolean release() { return source.release(); }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) { source.writeByte(value & 0x7F | 0x80); value >>>= 7; }
        source.writeByte(value);
        return this;
    }
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        // Throws IllegalStateException where Minecraft throws EncoderException, and has no check
        // on the encoded byte length.
        if (s.length() > maxLength) throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }
    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, 32767); }
    public String m_130136_(int maxLength) {
        int n = m_130242_();
        if (n < 0 || n > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is invalid: " + n);
        String s = source.readCharSequence(n, StandardCharsets.UTF_8).toString();
        if (s.length() > maxLength) throw new IllegalStateException("The received string is longer than allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }
    public String m_130277_() { return m_130136_(32767); }

    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    /** A compound in NBT's binary form; null as a lone end byte. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        try (DataOutputStream out = new DataOutputStream(new ByteBufOutputStream(source))) {
            out.writeByte(tag == null ? Tag.TAG_END : Tag.TAG_COMPOUND);
            if (tag != null) { out.writeUTF(""); tag.write(out); }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }
    /**
     * Reads with no size limit, whereas Minecraft's readNbt gives a compound a 2 MiB budget and
     * fails beyond it.
     */
    public CompoundTag m_130260_() {
        try {
            DataInputStream in = new DataInputStream(new ByteBufInputStream(source));
            byte type = in.readByte();
            if (type == Tag.TAG_END) return null;
            in.readUTF();
            return (CompoundTag) Tag.read(type, in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An item stack as its saved compound (empty as null). */
    public FriendlyByteBuf m_130055_(ItemStack stack) { return m_130079_(stack.m_41619_() ? null : stack.m_41739_(new CompoundTag())); }
    /**
     * Reads one saved compound, with null as the empty stack, whereas Minecraft's buffer reads a
     * presence flag, item id, count and tag.
     */
    public ItemStack m_130267_() {
        CompoundTag tag = m_130260_();
        return tag == null ? ItemStack.f_41583_ : ItemStack.m_41712_(tag);
    }
}
