// Stand-in for Minecraft's net.minecraft.nbt.ListTag, here so the project runs without the game.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public byte type() { return TAG_LIST; }
    public byte elementType() { return isEmpty() ? TAG_END : get(0).type(); }

    private Tag check(Tag tag) {
        if (!isEmpty() && tag.type() != elementType()) throw new UnsupportedOperationException("Trying to add tag of type " + tag.type() + " to list of " + elementType());
        return tag;
    }
    @Override public boolean add(Tag tag) { return super.add(check(tag)); }
    @Override public void add(int i, Tag tag) { super.add(i, check(tag)); }
    /**
     * A one-element list takes any type here, whereas Minecraft's ListTag keeps its element type
     * and rejects another.
     */
    @Override public Tag set(int i, Tag tag) { return super.set(i, size() == 1 ? tag : check(tag)); }

    public CompoundTag m_128728_(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override public ListTag m_6426_() {
        ListTag copy = new ListTag();
        forEach(t -> copy.add(t.m_6426_()));
        return copy;
    }

    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(size());
        for (Tag t : this) t.write(out);
    }

    static ListTag readPayload(DataInput in) throws IOException {
        byte type = in.readByte();
        ListTag tag = new ListTag();
        for (int i = in.readInt(); i > 0; i--) tag.add(Tag.read(type, in));
        return tag;
    }
}
