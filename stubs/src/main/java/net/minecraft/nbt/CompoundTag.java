// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag, here so the project runs without the game.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, so write and toString follow it, whereas Minecraft's CompoundTag
     * holds its entries in a HashMap with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte type() { return TAG_COMPOUND; }
    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    private void put(String key, byte type, Number n) { tags.put(key, new NumericTag(type, n)); }
    public void m_128344_(String key, byte v) { put(key, TAG_BYTE, v); }
    public void m_128376_(String key, short v) { put(key, TAG_SHORT, v); }
    public void m_128405_(String key, int v) { put(key, TAG_INT, v); }
    public void m_128356_(String key, long v) { put(key, TAG_LONG, v); }
    public void m_128350_(String key, float v) { put(key, TAG_FLOAT, v); }
    public void m_128347_(String key, double v) { put(key, TAG_DOUBLE, v); }
    public void m_128379_(String key, boolean v) { put(key, TAG_BYTE, (byte) (v ? 1 : 0)); }
    public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); }
    public void m_128362_(String key, UUID id) { tags.put(key, NbtUtils.m_129226_(id)); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    /**
     * Only an exact type match counts here; Minecraft also accepts 99 as any numeric type.
     */
    public boolean m_128425_(String key, int type) { return tags.containsKey(key) && tags.get(key).type() == type; }
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag t && t.value.length == 4; }

    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.number() : 0; }
    public byte m_128445_(String key) { return number(key).byteValue(); }
    public short m_128448_(String key) { return number(key).shortValue(); }
    public int m_128451_(String key) { return number(key).intValue(); }
    public long m_128454_(String key) { return number(key).longValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public double m_128459_(String key) { return number(key).doubleValue(); }
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); }
    /** The stored compound, or a new empty one (not stored) when absent. */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** The stored list when its elements have that type (or it is empty), else a new empty list. */
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == type) ? l : new ListTag();
    }
    public void m_128473_(String key) { tags.remove(key); }
    public boolean m_128456_() { return tags.isEmpty(); }

    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().type());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    /**
     * Reads with no byte budget or nesting limit, unlike Minecraft, which tracks both and fails
     * past them.
     */
    static CompoundTag readPayload(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type; (type = in.readByte()) != TAG_END; ) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(type, in));
        }
        return tag;
    }

    /**
     * Prints the map as {key=value}, not as the SNBT text Minecraft gives.
     */
    @Override public String toString() { return tags.toString(); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
