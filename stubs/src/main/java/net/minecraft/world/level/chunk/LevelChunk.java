// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk, here so the project runs without the game.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

/** A chunk of a level. */
public class LevelChunk extends ChunkAccess {
    public LevelChunk(Level level, ChunkPos pos) { super(pos, level); }
}
