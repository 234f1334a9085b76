// Stand-in for Minecraft's net.minecraft.util.StringRepresentable, here so the project runs without the game.
package net.minecraft.util;

public interface StringRepresentable {
    String m_7912_();
}
