// Stand-in for Minecraft's net.minecraft.world.entity.Mob, here so the project runs without the game.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    protected LookControl f_21365_;
    protected MoveControl f_21342_;
    protected PathNavigation f_21344_;
    private LivingEntity target;
    private boolean persistenceRequired, noAi;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    public int f_21363_; // ambient sound time

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21344_ = m_6037_(level);
        if (level != null && !level.m_5776_()) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    protected PathNavigation m_6037_(Level level) { return new PathNavigation(this, level); }
    protected void m_8099_() {}
    protected void m_8024_() {}

    public PathNavigation m_21573_() { return f_21344_; }
    public LookControl m_21563_() { return f_21365_; }
    public MoveControl m_21566_() { return f_21342_; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public void m_21530_() { persistenceRequired = true; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public boolean m_21525_() { return noAi; }
    public boolean m_6785_(double distanceToClosestPlayer) { return true; }
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    public int m_8100_() { return 80; }
    protected SoundEvent m_7515_() { return null; }
    public void m_8032_() { SoundEvent s = m_7515_(); if (s != null) m_5496_(s, m_6121_(), 1.0F); }

    @Override protected boolean m_6107_() { return super.m_6107_() || noAi; }
    /** A mob without AI does not move at all, not even by gravity. */
    @Override protected void m_7023_() { if (!noAi) super.m_7023_(); }

    @Override
    protected void m_6140_() {
        // Unlike Minecraft, this step has no sensing update before the selectors and no jump
        // control tick after the look control.
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        m_8024_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_() || m_213877_()) return;
        if (m_6084_() && f_21363_++ >= 0 && m_217043_().m_188503_(1000) < f_21363_) { f_21363_ = -m_8100_(); m_8032_(); }
        m_6043_();
    }

    public void m_6043_() {
        if (this instanceof Monster monster && m_9236_().m_46791_() == Difficulty.PEACEFUL && monster.shouldDespawnInPeaceful()) { m_146870_(); return; }
        if (persistenceRequired) return;
        double nearest = Double.MAX_VALUE;
        for (Player p : m_9236_().m_6907_()) if (!p.m_5833_()) nearest = Math.min(nearest, p.m_20280_(this));
        // Only the fixed 128-block despawn is modelled here; Minecraft also removes idle mobs at
        // random beyond the category's no-despawn distance.
        if (nearest != Double.MAX_VALUE && nearest > 128.0 * 128.0 && m_6785_(nearest)) m_146870_();
    }

    @Override
    public boolean m_7327_(Entity target) {
        AttributeInstance damage = m_21051_(Attributes.f_22281_);
        float amount = damage == null ? 0.0F : (float) damage.m_22135_();
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), amount);
        AttributeInstance kb = m_21051_(Attributes.f_22282_);
        if (hit && kb != null && kb.m_22135_() > 0) {
            double yaw = Math.toRadians(m_146908_());
            Vec3 d = target.m_20184_();
            // Minecraft pushes a living target through its knockback method, which knockback
            // resistance scales; this stub adds the push straight to velocity, with no resistance.
            target.m_20334_(d.f_82479_ - Math.sin(yaw) * kb.m_22135_() * 0.5, 0.1 + d.f_82480_, d.f_82481_ + Math.cos(yaw) * kb.m_22135_() * 0.5);
        }
        return hit;
    }

    public double attackReachSqr(LivingEntity target) { return m_20205_() * 2.0F * m_20205_() * 2.0F + target.m_20205_(); }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        if (noAi) tag.m_128379_("NoAI", true);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // This only ever sets the flag, where Minecraft assigns the stored value.
        if (tag.m_128471_("PersistenceRequired")) persistenceRequired = true;
        if (tag.m_128441_("NoAI")) noAi = tag.m_128471_("NoAI");
    }
}
