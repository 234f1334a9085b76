// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity, here so the project runs without the game.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean f_20890_; // dead
    public int f_20919_; // death time
    public int f_19802_; // invulnerable time
    protected float f_20898_; // last hurt amount
    public float f_20883_, f_20885_; // body and head yaw
    private BlockPos sleepingPos;
    private ItemStack useItem;
    private InteractionHand usedHand;
    protected boolean f_20899_; // jumping

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type);
        this.attributes = supplier.createInstances();
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public double m_21133_(Attribute attribute) {
        AttributeInstance i = attributes.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute + " on " + this);
        return i.m_22135_();
    }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public boolean m_21224_() { return m_21223_() <= 0.0F; }
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }

    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }
    /**
     * No immunity check, Forge event or added-effect callback runs here, as they do in Minecraft.
     */
    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        MobEffectInstance current = effects.get(instance.m_19544_());
        if (current == null) { effects.put(instance.m_19544_(), instance); return true; }
        return current.m_19558_(instance);
    }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public boolean m_21219_() { boolean any = !effects.isEmpty(); effects.clear(); return any; }
    protected void m_21217_() {
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            MobEffectInstance e = it.next();
            if (!e.m_19552_(this)) it.remove();
        }
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public boolean m_21055_(Item item) { return m_21120_(InteractionHand.MAIN_HAND).m_150930_(item) || m_21120_(InteractionHand.OFF_HAND).m_150930_(item); }
    /**
     * No use duration is counted here, so unlike Minecraft the use never finishes by itself.
     */
    public void m_6672_(InteractionHand hand) { ItemStack s = m_21120_(hand); if (!s.m_41619_() && useItem == null) { useItem = s; usedHand = hand; } }
    public boolean m_6117_() { return useItem != null; }
    public ItemStack m_21211_() { return useItem == null ? ItemStack.f_41583_ : useItem; }

    public Optional<BlockPos> m_21257_() { return Optional.ofNullable(sleepingPos); }
    public void m_21250_(BlockPos pos) { this.sleepingPos = pos; }
    public boolean m_5803_() { return sleepingPos != null; }
    public void m_5802_(BlockPos bed) {
        // Unlike Minecraft, the bed block is not marked occupied.
        m_21250_(bed);
        m_20124_(Pose.SLEEPING);
        m_6034_(bed.m_123341_() + 0.5, bed.m_123342_() + 0.6875, bed.m_123343_() + 0.5);
        m_20256_(new Vec3(0, 0, 0));
    }
    /**
     * Minecraft also frees the bed and moves the entity off it; here only pose and sleeping
     * position reset.
     */
    public void m_21258_() { sleepingPos = null; m_20124_(Pose.STANDING); }
    public Direction m_21259_() {
        if (sleepingPos == null) return null;
        BlockState state = m_9236_().m_8055_(sleepingPos);
        return state.m_60734_() instanceof BedBlock ? state.m_61143_(BedBlock.f_54117_) : null;
    }
    public boolean m_21255_() { return false; }

    @Override public float m_6080_() { return f_20885_; }
    @Override public void m_5616_(float yaw) { f_20885_ = yaw; }
    @Override public void m_5618_(float yaw) { f_20883_ = yaw; }
    @Override public void m_146922_(float yaw) { super.m_146922_(yaw); f_20885_ = yaw; f_20883_ = yaw; }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        if (from.m_82557_(to) > 128.0 * 128.0) return false;
        return m_9236_().isLineClear(from, to);
    }

    public boolean m_7327_(Entity target) { return false; }
    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent m_5592_() { return null; }
    protected float m_6121_() { return 1.0F; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, there is no Forge attack event, shield blocking, waking from sleep or
        // knockback.
        if (m_6673_(source) || m_9236_().m_5776_() || m_21224_()) return false;
        float dealt = amount;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) return false;
            dealt = amount - f_20898_;
        } else {
            f_19802_ = 20;
        }
        f_20898_ = amount;
        m_6475_(source, dealt);
        if (m_21224_()) {
            SoundEvent death = m_5592_();
            if (death != null) m_5496_(death, m_6121_(), 1.0F);
            m_6667_(source);
        } else {
            SoundEvent hurt = m_7975_(source);
            if (hurt != null) m_5496_(hurt, m_6121_(), 1.0F);
        }
        return true;
    }

    /**
     * Damage is subtracted as given; Minecraft first applies armor, Resistance, absorption and
     * Forge's damage events.
     */
    protected void m_6475_(DamageSource source, float amount) { m_21153_(m_21223_() - amount); }

    /** Death: posts Forge's LivingDeathEvent; a canceled event leaves everything as it is. */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || f_20890_) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        f_20890_ = true;
        m_20124_(Pose.DYING);
        m_6668_(source);
    }

    protected void m_6668_(DamageSource source) {}

    @Override public void m_6074_() { m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE); }

    protected void m_6153_() {
        if (++f_20919_ >= 20 && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().m_5776_()) m_21217_();
        if (f_19802_ > 0) f_19802_--;
        if (m_213877_()) return;
        // A dying entity skips its movement step, while Minecraft keeps running it until removal.
        if (m_21224_()) { if (f_20890_) m_6153_(); return; }
        m_8107_();
    }

    protected boolean m_6107_() { return m_21224_(); }

    public void m_8107_() {
        if (!m_6107_() && !m_9236_().m_5776_()) m_6140_();
        m_7023_();
    }

    protected void m_6140_() {}

    protected void m_7023_() {
        if (m_5803_()) return;
        Vec3 d = m_20184_();
        // A jump here is always 0.42 up; Minecraft adds jump boost, block jump factor and a sprint
        // push.
        if (f_20899_ && m_20096_()) { d = new Vec3(d.f_82479_, 0.42, d.f_82481_); f_20899_ = false; m_20256_(d); }
        if (Math.abs(d.f_82479_) < 1e-4 && Math.abs(d.f_82480_) < 1e-4 && Math.abs(d.f_82481_) < 1e-4 && (m_20068_() || m_20096_())) {
            m_20256_(new Vec3(0, 0, 0));
            if (!m_20068_()) move(new Vec3(0, -0.01, 0));
            return;
        }
        move(m_20184_());
        d = m_20184_();
        // Ground friction assumes the default 0.6 block slipperiness (0.6 × 0.91 = 0.546), so ice
        // or slime behave like any block.
        double friction = m_20096_() ? 0.546 : 0.91;
        double dy = m_20068_() ? d.f_82480_ * 0.98 : (d.f_82480_ - 0.08) * 0.98;
        m_20334_(d.f_82479_ * friction, dy, d.f_82481_ * friction);
    }

    public void m_6135_() { f_20899_ = true; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only Health and DeathTime are saved; Minecraft also stores attributes, effects and
        // absorption.
        tag.m_128350_("Health", m_21223_());
        tag.m_128376_("DeathTime", (short) f_20919_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        f_20919_ = tag.m_128448_("DeathTime");
    }
}
