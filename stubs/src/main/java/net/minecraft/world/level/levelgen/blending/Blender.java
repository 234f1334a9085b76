// Stand-in for Minecraft's net.minecraft.world.level.levelgen.blending.Blender, here so the project runs without the game.
package net.minecraft.world.level.levelgen.blending;

/** Blends new terrain into old; every world here is new, so there is only the empty blender. */
public final class Blender {
    private static final Blender EMPTY = new Blender();

    public static Blender m_190153_() { return EMPTY; }
}
