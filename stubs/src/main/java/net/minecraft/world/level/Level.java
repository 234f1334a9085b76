// Stand-in for Minecraft's net.minecraft.world.level.Level, here so the project runs without the game.
package net.minecraft.world.level;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** One world in memory: chunks made on first touch by the dimension's generator, block entities, entities, time. */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));

    public record PlayedSound(Level level, Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { }
    /** Told of every sound any level plays (glue for the start and the client). */
    public static final List<Consumer<PlayedSound>> SOUND_LISTENERS = new CopyOnWriteArrayList<>();

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final DimensionType type;
    protected final ChunkGenerator generator;
    private final WorldBorder border = new WorldBorder();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new CopyOnWriteArrayList<>();
    protected long gameTime, dayTime;

    protected Level(ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator, boolean clientSide) {
        this.dimension = dimension; this.type = type; this.generator = generator; this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public ChunkGenerator generatorInternal() { return generator; }
    @Override public boolean m_5776_() { return f_46443_; }
    @Override public int m_141937_() { return type.minY(); }
    @Override public int m_141928_() { return type.height(); }
    @Override public WorldBorder m_6857_() { return border; }
    @Override public long m_46467_() { return gameTime; }
    public void setDayTimeInternal(long time) { dayTime = time; }
    /** Night is day time 13000 to 23000. */
    public boolean m_46462_() { long t = Math.floorMod(dayTime, 24000L); return t >= 13000L && t < 23000L; }
    @Override public Difficulty m_46791_() { return m_7654_() != null ? m_7654_().difficultyInternal() : Difficulty.NORMAL; }
    public RegistryAccess m_9598_() { return m_7654_().m_206579_(); }
    public RecipeManager m_7465_() { return m_7654_().m_129894_(); }

    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        long key = ChunkPos.m_45589_(chunkX, chunkZ);
        LevelChunk chunk = chunks.get(key);
        if (chunk == null) {
            chunks.put(key, chunk = new LevelChunk(this, new ChunkPos(chunkX, chunkZ)));
            generateChunk(chunk);
        }
        return chunk;
    }
    public LevelChunk m_46745_(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
    public boolean hasChunkInternal(int chunkX, int chunkZ) { return chunks.containsKey(ChunkPos.m_45589_(chunkX, chunkZ)); }
    protected void generateChunk(ChunkAccess chunk) { }

    @Override public BlockState m_8055_(BlockPos pos) { return m_151570_(pos) ? Blocks.f_50016_.m_49966_() : m_46745_(pos).m_8055_(pos); }

    /** Block entities follow the block: a new block that has one gets a fresh one, the old one goes. */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags argument is ignored here: no neighbour updates or client syncing follow a
        // change, unlike the game, where the flags choose those.
        if (m_151570_(pos)) return false;
        BlockState old = m_46745_(pos).m_6978_(pos, state, false);
        if (old == state) return false;
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null && old.m_60734_() != state.m_60734_()) { m_46747_(pos); existing = null; }
        if (state.m_60734_() instanceof EntityBlock eb) {
            if (existing != null) existing.m_155250_(state);
            else { BlockEntity created = eb.m_142194_(pos, state); if (created != null) m_151523_(created); }
        }
        return true;
    }

    /** Sets the block to air; the stand-in's blocks drop nothing. */
    public boolean m_46961_(BlockPos pos, boolean drop) { return !m_8055_(pos).m_60795_() && m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void m_151523_(BlockEntity be) {
        BlockEntity old = blockEntities.put(be.m_58899_(), be);
        if (old != null && old != be) old.m_7651_();
        be.m_142339_(this);
    }
    public void m_46747_(BlockPos pos) { BlockEntity removed = blockEntities.remove(pos); if (removed != null) removed.m_7651_(); }

    /**
     * Scans down from the top row on every call instead of reading stored heightmaps as the game
     * does; only the two world-surface types count any non-air block, the rest count solid blocks
     * only, so with stone at y 64 and a non-solid block at 65, WORLD_SURFACE gives 66 and
     * MOTION_BLOCKING 65.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        boolean any = type == Heightmap.Types.WORLD_SURFACE || type == Heightmap.Types.WORLD_SURFACE_WG;
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            BlockState s = m_8055_(new BlockPos(x, y, z));
            if (any ? !s.m_60795_() : s.isSolidBlock()) return y + 1;
        }
        return m_141937_();
    }

    @Override public Holder<Biome> m_204166_(BlockPos pos) {
        return generator == null ? Holder.m_205709_(Biome.named(new ResourceLocation("minecraft", "plains"))) : generator.f_62137_.biomeAt(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    /** Particles and sounds of level events are for clients, which draw nothing here. */
    public void m_46796_(int type, BlockPos pos, int data) { }

    @Override public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }
    /**
     * The game sends the sound to nearby players' clients; here it is only handed to every
     * registered listener, which must itself honour the excepted player.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        PlayedSound played = new PlayedSound(this, except, x, y, z, sound, source, volume, pitch);
        for (Consumer<PlayedSound> l : SOUND_LISTENERS) l.accept(played);
    }

    /**
     * Does nothing here, unlike the game, where game events reach listening blocks and entities.
     */
    @Override public void m_220400_(Entity source, GameEvent event, Vec3 pos) { }

    public List<Entity> entityList() { return new ArrayList<>(entities); }
    public void addEntityInternal(Entity e) {
        if (!entities.contains(e)) entities.add(e);
        if (e.m_9236_() != this) e.setLevelInternal(this);
        onEntityAdded(e);
    }
    public void removeEntityInternal(Entity e) { if (entities.remove(e)) onEntityRemoved(e); }
    protected void onEntityAdded(Entity e) { }
    protected void onEntityRemoved(Entity e) { }

    /** False when the entity is removed or already here, or a listener cancels its joining. */
    public boolean m_7967_(Entity e) {
        if (e.m_213877_() || entities.contains(e)) return false;
        if (e.m_9236_() != this) e.setLevelInternal(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this)) || e.m_213877_()) return false;
        addEntityInternal(e);
        return true;
    }

    @Override public List<? extends Player> m_6907_() { return m_6443_(Player.class, null, p -> true); }

    /** Entities of that class whose box meets the given box (every one when the box is null). */
    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entityList())
            if (type.isInstance(e) && (box == null || e.m_20191_().m_82381_(box)) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { return m_6443_(Entity.class, box, e -> e != except && filter.test(e)); }

    /** True when no solid block overlaps the box. */
    public boolean m_45772_(AABB box) {
        // Only full solid blocks stop the box here; the game also tests partial collision shapes,
        // entities and the world border.
        for (int x = (int) Math.floor(box.f_82288_ + 1e-7); x <= (int) Math.floor(box.f_82291_ - 1e-7); x++)
            for (int y = (int) Math.floor(box.f_82289_ + 1e-7); y <= (int) Math.floor(box.f_82292_ - 1e-7); y++)
                for (int z = (int) Math.floor(box.f_82290_ + 1e-7); z <= (int) Math.floor(box.f_82293_ - 1e-7); z++)
                    if (m_8055_(new BlockPos(x, y, z)).isSolidBlock()) return false;
        return true;
    }
    public boolean m_45786_(Entity e) { return m_45772_(e.m_20191_()); }

    public boolean m_46855_(AABB box) {
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (!m_6425_(new BlockPos(x, y, z)).m_76178_()) return true;
        return false;
    }

    /** The first solid block on the segment (voxel walk), or null when the way is clear. */
    public BlockHitResult clipSolidInternal(Vec3 from, Vec3 to) {
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        int[] p = new int[3], step = new int[3], end = {(int) Math.floor(to.f_82479_), (int) Math.floor(to.f_82480_), (int) Math.floor(to.f_82481_)};
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            p[i] = (int) Math.floor(o[i]);
            step[i] = (int) Math.signum(d[i]);
            delta[i] = step[i] == 0 ? Double.MAX_VALUE : Math.abs(1.0 / d[i]);
            next[i] = step[i] == 0 ? Double.MAX_VALUE : delta[i] * (step[i] > 0 ? p[i] + 1 - o[i] : o[i] - p[i]);
        }
        Direction face = Direction.UP;
        double t = 0;
        for (int n = 0; n < 4096; n++) {
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            if (m_8055_(pos).isSolidBlock()) return new BlockHitResult(new Vec3(o[0] + d[0] * t, o[1] + d[1] * t, o[2] + d[2] * t), face, pos, false);
            if (Arrays.equals(p, end)) return null;
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[a] > 1) return null;
            t = next[a]; p[a] += step[a]; next[a] += delta[a];
            face = a == 0 ? (step[a] > 0 ? Direction.WEST : Direction.EAST) : a == 1 ? (step[a] > 0 ? Direction.DOWN : Direction.UP) : (step[a] > 0 ? Direction.NORTH : Direction.SOUTH);
        }
        return null;
    }
    public boolean isLineClear(Vec3 from, Vec3 to) { return clipSolidInternal(from, to) == null; }

    /**
     * The spawn is always column 0,0 at its motion-blocking height with angle 0, not values kept
     * in the level's saved data as in the game.
     */
    public BlockPos m_220360_() { return new BlockPos(0, m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0); }
    public float m_220361_() { return 0.0F; }

    /** One tick: time advances and every entity of the level (players too) ticks once. */
    public void tickLevel() {
        gameTime++;
        dayTime++;
        for (Entity e : entityList()) if (!e.m_213877_() && e.m_9236_() == this) e.m_8119_();
    }

    @Override public String toString() { return "Level[" + dimension.m_135782_() + "]"; }
}
