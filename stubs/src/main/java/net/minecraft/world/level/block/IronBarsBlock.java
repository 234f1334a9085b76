// Stand-in for Minecraft's net.minecraft.world.level.block.IronBarsBlock, here so the project runs without the game.
package net.minecraft.world.level.block;

/** Thin bars: not a full cube, so neither solid ground nor a wall to sight. */
public class IronBarsBlock extends Block {
    public IronBarsBlock(Properties properties) { super(properties.m_60955_()); }
}
