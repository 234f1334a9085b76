// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot, here so the project runs without the game.
package net.minecraft.world.entity;

/**
 * Slots here lack Minecraft's hand or armor type and filter flag.
 */
public enum EquipmentSlot {
    MAINHAND(0, "mainhand"), OFFHAND(1, "offhand"), FEET(0, "feet"), LEGS(1, "legs"), CHEST(2, "chest"), HEAD(3, "head");

    private final int index;
    private final String name;

    EquipmentSlot(int index, String name) { this.index = index; this.name = name; }

    public int m_20749_() { return index; }
    public String m_20751_() { return name; }

    public static EquipmentSlot m_20747_(String name) {
        for (EquipmentSlot slot : values()) if (slot.name.equals(name)) return slot;
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }
}
