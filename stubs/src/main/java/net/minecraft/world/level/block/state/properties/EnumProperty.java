// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.EnumProperty, here so the project runs without the game.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;

    /**
     * Unlike Minecraft's constructor, this one does not reject two values sharing a serialized
     * name.
     */
    @SafeVarargs
    public EnumProperty(String name, Class<T> clazz, T... values) { super(name, clazz); this.values = List.of(values); }

    @Override public Collection<T> m_6908_() { return values; }
    @Override public String nameOf(Comparable<?> value) { return ((StringRepresentable) value).m_7912_(); }
}
