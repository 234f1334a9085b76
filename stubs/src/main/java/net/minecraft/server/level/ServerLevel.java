// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel, here so the project runs without the game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gameevent.GameEventListener;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/** A level of the server: generates its chunks, keeps saved data, delivers game events. */
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final long seed;
    private final RandomState randomState;
    private final StructureManager structureManager = new StructureManager();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final List<GameEventListener> listeners = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator, long seed) {
        super(dimension, type, generator, false);
        this.server = server;
        this.seed = seed;
        this.randomState = new RandomState(seed);
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public long m_7328_() { return seed; }
    public ServerChunkCache m_7726_() { return chunkSource; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public void m_8615_(long time) { setDayTimeInternal(time); }

    /** The generator's steps on a fresh chunk: shape, surface, carvers, first mobs. */
    @Override
    protected void generateChunk(ChunkAccess chunk) {
        if (generator == null) return;
        generator.m_213974_(Runnable::run, Blender.m_190153_(), randomState, structureManager, chunk).join();
        WorldGenRegion region = new WorldGenRegion(this);
        generator.m_214194_(region, structureManager, randomState, chunk);
        generator.m_213679_(region, seed, randomState, new BiomeManager(generator.f_62137_), structureManager, chunk, GenerationStep.Carving.AIR);
        generator.m_6929_(region);
    }

    /** A player breaking a block (glue for the start): posts BreakEvent; outside creative, unbreakable blocks stay. */
    public boolean tryBreakBlockInternal(ServerPlayer player, BlockPos pos) {
        var state = m_8055_(pos);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this, pos, state, player))) return false;
        if ((!player.m_7500_() && state.m_60800_(this, pos) < 0) || !m_46961_(pos, !player.m_7500_())) return false;
        m_220400_(player, GameEvent.f_157797_, Vec3.m_82512_(pos));
        return true;
    }

    public Entity m_8791_(UUID id) {
        for (Entity e : entityList()) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    @Override public List<ServerPlayer> m_6907_() { return m_6443_(ServerPlayer.class, null, p -> true); }

    @Override protected void onEntityAdded(Entity e) { e.m_213651_((listener, level) -> listener.m_223641_(level)); }
    @Override protected void onEntityRemoved(Entity e) { e.m_213651_((listener, level) -> listener.m_223634_(level)); }

    public void registerGameEventListenerInternal(GameEventListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void unregisterGameEventListenerInternal(GameEventListener l) { listeners.remove(l); }

    /** Delivers the event to every registered listener whose radius reaches the position. */
    @Override
    public void m_220400_(Entity source, GameEvent event, Vec3 pos) {
        for (GameEventListener l : new ArrayList<>(listeners)) {
            double r = l.m_142078_();
            l.m_142460_().m_142502_(this).filter(at -> at.m_82557_(pos) <= r * r)
                    .ifPresent(at -> l.m_214068_(this, event, new GameEvent.Context(source, null), pos));
        }
    }

    /** Particles are drawn by clients only; returns how many players within 32 blocks would see them. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // The particle type, count, offsets and speed are ignored and nothing is sent, unlike
        // Minecraft, which sends a particle packet to each player within 32 blocks and returns how
        // many players it sent to. The number returned here counts those same players.
        return (int) m_6907_().stream().filter(p -> p.m_20275_(x, y, z) < 32.0 * 32.0).count();
    }
}
