// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState, here so the project runs without the game.
package net.minecraft.world.level.material;

/** The fluid in a block; the blocks here hold none, so there is only the empty state. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean m_76178_() { return this == EMPTY; }
}
