// Stand-in for Minecraft's net.minecraft.world.level.ChunkPos, here so the project runs without the game.
package net.minecraft.world.level;

/** A 16 by 16 column of the world. */
public record ChunkPos(int f_45578_, int f_45579_) {
    public int m_45604_() { return f_45578_ << 4; }
    public int m_45605_() { return f_45579_ << 4; }
    public static long m_45589_(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }
}
