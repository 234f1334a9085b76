// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor, here so the project runs without the game.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public interface LevelAccessor extends LevelReader {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    default boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    MinecraftServer m_7654_();

    Difficulty m_46791_();

    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void m_220400_(Entity source, GameEvent event, Vec3 pos);

    List<? extends Player> m_6907_();

    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);

    /**
     * The two-argument lookup here accepts every entity in the box, while Minecraft's version
     * leaves out spectators.
     */
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    long m_46467_();
}
