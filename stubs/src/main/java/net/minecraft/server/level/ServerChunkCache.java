// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache, here so the project runs without the game.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

/** The chunk source of a server level: here only the way to its generator. */
public class ServerChunkCache {
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) { this.level = level; }

    public ChunkGenerator m_8481_() { return level.generatorInternal(); }
}
