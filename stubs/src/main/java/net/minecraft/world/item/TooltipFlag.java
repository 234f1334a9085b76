// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag, here so the project runs without the game.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = () -> false;

    boolean m_7050_();
}
