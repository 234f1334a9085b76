// Stand-in for Minecraft's net.minecraft.world.level.WorldGenLevel, here so the project runs without the game.
package net.minecraft.world.level;

/** A level that world generation may write to. */
public interface WorldGenLevel extends LevelAccessor {
    long m_7328_();
}
