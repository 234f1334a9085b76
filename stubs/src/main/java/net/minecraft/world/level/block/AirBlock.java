// Stand-in for Minecraft's net.minecraft.world.level.block.AirBlock, here so the project runs without the game.
package net.minecraft.world.level.block;

public class AirBlock extends Block {
    public AirBlock(Properties properties) { super(properties.m_60955_()); }
    @Override public boolean isAirInternal() { return true; }
}
