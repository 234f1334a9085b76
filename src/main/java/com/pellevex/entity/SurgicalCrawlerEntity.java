/*
 * A monster whose target goal accepts players for which both m_7500_ and m_5833_ are false, and
 * which closes in through the melee goal. When m_7327_ reports a landed hit on a living target, it
 * applies a 400-tick effect at amplifier 0 with itself as the source, then calls m_146870_ on
 * itself.
 */
package com.pellevex.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Crawler that poisons its target on a successful hit and then vanishes. */
public final class SurgicalCrawlerEntity extends Monster {

    public SurgicalCrawlerEntity(final EntityType<? extends SurgicalCrawlerEntity> type, final Level level) {
        super(type, level);
        this.m_21530_();
        this.f_21364_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 32.0D)
                .m_22268_(Attributes.f_22279_, 0.34D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, 36.0D)
                .m_22268_(Attributes.f_22278_, 0.25D);
    }

    @Override
    protected void m_8099_() {
        // Goal priorities run from 0 to 5 with slot 2 unused, so floating comes first and the
        // melee goal at 1 outranks strolling and looking.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.85D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true,
                target -> target instanceof Player player && !player.m_7500_() && !player.m_5833_()));
    }

    @Override
    public boolean m_7327_(final Entity target) {
        final boolean hit = super.m_7327_(target);
        // The effect and self-removal happen only when super reports a hit on a LivingEntity. A
        // miss leaves the crawler free to attack again, and the effect is applied before removal
        // while this entity is still the source.
        if (hit && target instanceof LivingEntity living) {
            living.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 400, 0), this);
            this.m_146870_();
        }
        // The super result is returned unchanged, including after self-removal.
        return hit;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12432_;
    }

    @Override
    public boolean m_6785_(final double distanceToClosestPlayer) {
        return false;
    }
}
