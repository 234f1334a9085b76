/*
 * A monster that calls m_6842_(true) in its constructor, in any m_8024_ step where m_20145_ is
 * false, and after loading. It refuses all damage through m_6673_ and m_6469_. While its current
 * target from m_5448_ is a player passing m_6084_ and failing m_7500_ and m_5833_, it paths toward
 * them beyond radius 3 and counts curseCooldownTicks down, calling haunt and resetting when the
 * count reaches 0. The cooldown is saved, and a missing key restores the full interval.
 */
package com.pellevex.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Invisible, invulnerable haunter that periodically curses its target. */
public final class WardShadeEntity extends Monster {

    /**
     * 2400 ticks between curses and 1200 ticks per curse effect, which is 120 and 60 seconds at 20
     * ticks per second.
     */
    public static final int CURSE_INTERVAL_TICKS = 20 * 120;
    public static final int CURSE_DURATION_TICKS = 20 * 60;
    /**
     * Starts full, so a fresh shade needs 2400 qualifying steps before its first haunt.
     */
    private int curseCooldownTicks = CURSE_INTERVAL_TICKS;

    public WardShadeEntity(final EntityType<? extends WardShadeEntity> type, final Level level) {
        super(type, level);
        this.m_21530_();
        this.m_6842_(true);
        this.f_21364_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 28.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22277_, 40.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 20.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true,
                target -> target instanceof Player player && !player.m_7500_() && !player.m_5833_()));
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (!this.m_20145_()) {
            this.m_6842_(true);
        }
        // Returning here, before the decrement, pauses the countdown while there is no valid
        // target; the remaining time is kept, not reset.
        if (!(this.m_5448_() instanceof Player victim) || !victim.m_6084_() || victim.m_7500_() || victim.m_5833_()) {
            return;
        }
        // 9.0 is a squared radius of 3, and closer than that no new path is requested.
        if (this.m_20280_(victim) > 9.0D) {
            this.m_21573_().m_5624_(victim, 0.9D);
        }
        if (this.curseCooldownTicks > 0) {
            this.curseCooldownTicks--;
        }
        // The check follows the decrement in the same call, so going from 1 to 0 triggers haunt at
        // once; a loaded value of 0 triggers it on the first qualifying step.
        if (this.curseCooldownTicks == 0) {
            this.haunt(victim);
            this.curseCooldownTicks = CURSE_INTERVAL_TICKS;
        }
    }

    public void haunt(final Player victim) {
        // Four branches: 0, 1 and 2 pick their own effects, and default covers 3 and any other
        // value. Each effect lasts CURSE_DURATION_TICKS at amplifier 0 with the same flags.
        switch (this.m_217043_().m_188503_(4)) {
            case 0 -> victim.m_147207_(new MobEffectInstance(MobEffects.f_216964_, CURSE_DURATION_TICKS, 0, false, false, true), this);
            case 1 -> victim.m_147207_(new MobEffectInstance(MobEffects.f_19597_, CURSE_DURATION_TICKS, 0, false, false, true), this);
            case 2 -> victim.m_147207_(new MobEffectInstance(MobEffects.f_19613_, CURSE_DURATION_TICKS, 0, false, false, true), this);
            default -> victim.m_147207_(new MobEffectInstance(MobEffects.f_19599_, CURSE_DURATION_TICKS, 0, false, false, true), this);
        }
    }

    @Override
    public boolean m_6673_(final DamageSource source) {
        return true;
    }

    @Override
    public boolean m_6469_(final DamageSource source, final float amount) {
        // Returns false for every source and amount without calling super, so health never changes
        // through this method.
        return false;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12227_;
    }

    @Override
    public boolean m_6785_(final double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public void m_7380_(final CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("CurseCooldown", this.curseCooldownTicks);
    }

    @Override
    public void m_7378_(final CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key restores the full 2400-tick interval, and a negative saved value becomes
        // 0, so haunt fires on the next qualifying step.
        this.curseCooldownTicks = tag.m_128441_("CurseCooldown") ? Math.max(0, tag.m_128451_("CurseCooldown")) : CURSE_INTERVAL_TICKS;
        // m_6842_(true) is applied again after loading, as in the constructor.
        this.m_6842_(true);
        this.m_21530_();
    }
}
