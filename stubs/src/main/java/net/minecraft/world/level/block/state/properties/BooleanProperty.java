// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BooleanProperty, here so the project runs without the game.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public class BooleanProperty extends Property<Boolean> {
    public BooleanProperty(String name) { super(name, Boolean.class); }

    @Override public Collection<Boolean> m_6908_() { return List.of(true, false); }
}
