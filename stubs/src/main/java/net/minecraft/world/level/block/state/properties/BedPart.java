// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BedPart, here so the project runs without the game.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum BedPart implements StringRepresentable {
    HEAD, FOOT;

    @Override public String m_7912_() { return name().toLowerCase(); }
}
