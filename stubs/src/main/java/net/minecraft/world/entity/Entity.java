// Stand-in for Minecraft's net.minecraft.world.entity.Entity, here so the project runs without the game.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.DynamicGameEventListener;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }

    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround, noGravity, invisible, customNameVisible;
    public boolean horizontalCollision, verticalCollision;
    public float f_19789_; // fall distance
    private Pose pose = Pose.STANDING;
    private Component customName;
    private RemovalReason removalReason;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    protected void m_8097_() {}
    public void m_7380_(CompoundTag tag) {}
    public void m_7378_(CompoundTag tag) {}

    public EntityType<?> m_6095_() { return type; }
    /** The packet that adds this entity on a client: its id alone. */
    public Packet<ClientGamePacketListener> m_5654_() { return buffer -> buffer.m_130070_(uuid.toString()); }
    public Level m_9236_() { return level; }
    public void setLevelInternal(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return new DamageSources(level.m_9598_()); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double scale) { return y + m_20206_() * scale; }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_7678_(double x, double y, double z, float yaw, float pitch) { m_6034_(x, y, z); m_146922_(yaw); m_146926_(pitch); }
    public void m_20035_(BlockPos pos, float yaw, float pitch) { m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yaw, pitch); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yaw) { this.yRot = yaw; }
    /**
     * Clamps pitch to -90..90, whereas Minecraft's setter stores any finite value unclamped and
     * ignores non-finite ones.
     */
    public void m_146926_(float pitch) { this.xRot = Math.max(-90f, Math.min(90f, pitch)); }
    public float m_6080_() { return yRot; }
    public void m_5616_(float yaw) { m_146922_(yaw); }
    public void m_5618_(float yaw) {}

    /** Unit vector of where the entity looks: yaw 0 faces +z, positive pitch looks down. */
    public Vec3 m_20154_() {
        double p = Math.toRadians(m_146909_()), w = Math.toRadians(m_146908_());
        return new Vec3(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public double m_20275_(double ox, double oy, double oz) { double dx = x - ox, dy = y - oy, dz = z - oz; return dx * dx + dy * dy + dz * dz; }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

public float m_20205_() { return pose == Pose.SLEEPING ? 0.2F : type.width(); }
    public float m_20206_() { return pose == Pose.SLEEPING ? 0.2F : type.height(); }
    public float m_20192_() { return m_20236_(pose); }
    public float m_20236_(Pose pose) { return pose == Pose.SLEEPING ? 0.2F : type.height() * 0.85F; }
    public AABB m_20191_() { double h = m_20205_() / 2.0; return new AABB(x - h, y, z - h, x + h, y + m_20206_(), z + h); }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    public void m_20334_(double dx, double dy, double dz) { this.deltaMovement = new Vec3(dx, dy, dz); }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public void m_183634_() { f_19789_ = 0; }
    /**
     * Always false because riding does not exist here, while Minecraft reports whether a vehicle
     * is set.
     */
    public boolean m_20159_() { return false; }
    /**
     * Any fluid counts here, lava included, and only the block at the feet is checked; Minecraft
     * tracks water contact over the bounding box each tick.
     */
    public boolean m_20069_() { return level != null && !level.m_6425_(m_20183_()).m_76178_(); }

    /** Moves by the given offset, stopped by the blocks' collision boxes (axis by axis: y, then x, then z). */
    public void move(Vec3 motion) {
        double hw = m_20205_() / 2.0, h = m_20206_();
        double[] box = {x - hw, y, z - hw, x + hw, y + h, z + hw};
        double dx = motion.f_82479_, dy = motion.f_82480_, dz = motion.f_82481_;
        List<double[]> solids = new ArrayList<>();
        int x0 = floor(Math.min(box[0], box[0] + dx)) , x1 = floor(Math.max(box[3], box[3] + dx));
        int y0 = floor(Math.min(box[1], box[1] + dy)) - 1, y1 = floor(Math.max(box[4], box[4] + dy));
        int z0 = floor(Math.min(box[2], box[2] + dz)), z1 = floor(Math.max(box[5], box[5] + dz));
        // When the swept region holds 100,000 blocks or more, no block is collected and the move
        // ignores collision; Minecraft still collides.
        if ((long) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1) < 100_000) {
            for (int bx = x0; bx <= x1; bx++) for (int by = y0; by <= y1; by++) for (int bz = z0; bz <= z1; bz++) {
                double top = level.m_8055_(new BlockPos(bx, by, bz)).m_60734_().collisionHeightInternal();
                if (top > 0) solids.add(new double[]{bx, by, bz, top});
            }
        }
        double ody = dy, odx = dx, odz = dz;
        // Axes always resolve y, x, z, with no step-up and each block a full column of its
        // collision height; Minecraft orders x and z by size and uses block shapes.
        for (double[] b : solids) dy = clip(dy, box, b, 1);
        box[1] += dy; box[4] += dy;
        for (double[] b : solids) dx = clip(dx, box, b, 0);
        box[0] += dx; box[3] += dx;
        for (double[] b : solids) dz = clip(dz, box, b, 2);
        box[2] += dz; box[5] += dz;
        verticalCollision = dy != ody;
        horizontalCollision = dx != odx || dz != odz;
        onGround = ody < 0 && verticalCollision;
        // Fall distance only accumulates and resets; unlike Minecraft, no fall damage follows.
        if (dy < 0) f_19789_ -= (float) dy; else if (onGround || verticalCollision) f_19789_ = 0;
        m_6034_(box[0] + hw, box[1], box[2] + hw);
        Vec3 d = deltaMovement;
        deltaMovement = new Vec3(dx != odx ? 0 : d.f_82479_, verticalCollision ? 0 : d.f_82480_, dz != odz ? 0 : d.f_82481_);
    }

    private static int floor(double v) { return (int) Math.floor(v); }

    /** b is a block's x, y, z and the height of its collision box. */
    private static double clip(double d, double[] box, double[] b, int axis) {
        for (int a = 0; a < 3; a++) {
            if (a == axis) continue;
            if (box[a + 3] <= b[a] + 1e-7 || box[a] >= b[a] + (a == 1 ? b[3] : 1) - 1e-7) return d;
        }
        double end = b[axis] + (axis == 1 ? b[3] : 1);
        if (d > 0 && box[axis + 3] <= b[axis] + 1e-7) return Math.min(d, b[axis] - box[axis + 3]);
        if (d < 0 && box[axis] >= end - 1e-7) return Math.max(d, end - box[axis]);
        return d;
    }

    public boolean m_20145_() { return invisible; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    public void m_20124_(Pose pose) { this.pose = pose; }
    public boolean m_217003_(Pose pose) { return this.pose == pose; }
    public void m_6593_(Component name) { this.customName = name; }
    public Component m_7770_() { return customName; }
    public boolean m_8077_() { return customName != null; }
    public void m_20340_(boolean visible) { this.customNameVisible = visible; }
    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(type.name()); }
    public boolean m_6094_() { return false; }
    public void m_7334_(Entity other) {}
    public boolean m_6087_() { return false; }

    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_213877_() { return removalReason != null; }
    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        if (level != null) level.removeEntityInternal(this);
    }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }

    /**
     * No invulnerable flag exists here, so only a removed entity is immune.
     */
    public boolean m_6673_(DamageSource source) {
        return m_213877_();
    }
    /**
     * Returns true whenever not immune, whereas Minecraft's base Entity returns false either way.
     */
    public boolean m_6469_(DamageSource source, float amount) { return !m_6673_(source); }

    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (level != null) level.m_5594_(null, m_20183_(), sound, m_5720_(), volume, pitch);
    }

    public void m_213651_(BiConsumer<DynamicGameEventListener<?>, ServerLevel> registrar) {}

    public void m_8119_() { m_6075_(); }
    /**
     * Only counts ticks; Minecraft's base tick also handles fire, fluids, portals and the void.
     */
    public void m_6075_() { f_19797_++; }

    @Override public String toString() {
        return getClass().getSimpleName() + "[" + m_20148_() + String.format(" %.2f,%.2f,%.2f]", x, y, z);
    }
}
