// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTestHelper, here so the project runs without the game.
package net.minecraft.gametest.framework;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

/** What a running test sees: its level, its plot (positions relative to the plot's origin) and its result. */
public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Delayed> delayed = new ArrayList<>();
    private final List<GameTestSequence> sequences = new ArrayList<>();
    private long tick;
    private boolean succeeded;
    private Throwable failure;

    private record Delayed(long at, Runnable action) {
    }

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel m_177100_() {
        return level;
    }

    /** Relative block position to absolute. */
    public BlockPos m_177449_(BlockPos relative) {
        return origin.m_7918_(relative.m_123341_(), relative.m_123342_(), relative.m_123343_());
    }

    /** Relative point to absolute. */
    public Vec3 m_177227_(Vec3 relative) {
        return new Vec3(origin.m_123341_() + relative.f_82479_, origin.m_123342_() + relative.f_82480_,
                origin.m_123343_() + relative.f_82481_);
    }

    /** Sets the block at a relative position to the block's default state. */
    public void m_177107_(int x, int y, int z, Block block) {
        level.m_7731_(m_177449_(new BlockPos(x, y, z)), block.m_49966_(), 3);
    }

    /** Spawns the entity standing in the middle of the relative block. */
    public <E extends Entity> E m_177168_(EntityType<E> type, int x, int y, int z) {
        BlockPos pos = m_177449_(new BlockPos(x, y, z));
        return spawn(type, new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5));
    }

    /** Spawns the entity at the relative point. */
    public <E extends Entity> E m_177163_(EntityType<E> type, float x, float y, float z) {
        return spawn(type, m_177227_(new Vec3(x, y, z)));
    }

    /** Spawns a mob in the middle of the relative block with its AI off, so it only does what the test makes it do. */
    public <E extends Mob> E m_177321_(EntityType<E> type, int x, int y, int z) {
        E mob = m_177168_(type, x, y, z);
        mob.m_21557_(true);
        return mob;
    }

    private <E extends Entity> E spawn(EntityType<E> type, Vec3 at) {
        E entity = type.m_20615_(level);
        if (entity == null) throw new GameTestAssertException("Could not create entity of type " + type);
        entity.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0F, 0.0F);
        level.m_7967_(entity);
        return entity;
    }

    /** A player that belongs to no connection and is not added to the level, at the plot's origin. */
    public Player m_246554_() {
        return new Player(level, origin, 0.0F, new GameProfile(UUID.randomUUID(), "test-mock-player")) {
        };
    }

    public void m_246336_(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    public void m_277053_(boolean condition, String message) {
        if (condition) throw new GameTestAssertException(message);
    }

    public void m_177412_() {
        if (failure == null) succeeded = true;
    }

    /** Runs the action after that many ticks of the test. */
    public void m_177306_(long ticks, Runnable action) {
        delayed.add(new Delayed(tick + ticks, action));
    }

    public GameTestSequence m_177425_() {
        GameTestSequence sequence = new GameTestSequence(this);
        sequences.add(sequence);
        return sequence;
    }

    // The game-test server drives the helper through these.

    void markFailed(Throwable cause) {
        if (failure == null && !succeeded) failure = cause;
    }

    boolean isSucceeded() {
        return succeeded;
    }

    Throwable failure() {
        return failure;
    }

    boolean isDone() {
        return succeeded || failure != null;
    }

    long ticks() {
        return tick;
    }

    BlockPos origin() {
        return origin;
    }

    /** One test tick: due delayed actions, then every sequence's next steps. */
    void tick() {
        tick++;
        try {
            for (Delayed due : delayed.stream().filter(d -> d.at() <= tick).toList()) {
                delayed.remove(due);
                due.action().run();
                if (isDone()) return;
            }
            for (GameTestSequence sequence : List.copyOf(sequences)) {
                sequence.tick();
                if (sequence.isDone()) sequences.remove(sequence);
                if (isDone()) return;
            }
        } catch (Throwable t) {
            markFailed(t);
        }
    }
}
