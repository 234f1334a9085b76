// Stand-in for Minecraft's net.minecraft.server.level.WorldGenRegion, here so the project runs without the game.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** What world generation sees of a level while a chunk is generated; sounds and game events are dropped. */
public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;

    public WorldGenRegion(ServerLevel level) { this.level = level; }

    @Override public long m_7328_() { return level.m_7328_(); }
    @Override public BlockState m_8055_(BlockPos pos) { return level.m_8055_(pos); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return level.m_7702_(pos); }
    @Override public int m_141928_() { return level.m_141928_(); }
    @Override public int m_141937_() { return level.m_141937_(); }
    @Override public boolean m_5776_() { return false; }
    @Override public Holder<Biome> m_204166_(BlockPos pos) { return level.m_204166_(pos); }
    @Override public WorldBorder m_6857_() { return level.m_6857_(); }
    /**
     * Writes reach the level at any position; Minecraft's region only lets generation write inside
     * the chunks it covers.
     */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return level.m_7731_(pos, state, flags); }
    @Override public MinecraftServer m_7654_() { return level.m_7654_(); }
    @Override public Difficulty m_46791_() { return level.m_46791_(); }
    @Override public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }
    @Override public void m_220400_(Entity source, GameEvent event, Vec3 pos) { }
    /**
     * Gives the level's players, where Minecraft's region gives an empty list.
     */
    @Override public List<? extends Player> m_6907_() { return level.m_6907_(); }
    @Override public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { return level.m_6443_(type, box, filter); }
    @Override public long m_46467_() { return level.m_46467_(); }
}
