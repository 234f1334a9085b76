/*
 * A monster that targets only the player whose UUID is in its synced VICTIM slot. Each m_8024_
 * call counts the jumpscare cooldown down, looks the victim up, and then, depending on distance,
 * blinds them, sends a jumpscare packet, asks the identity service to relocate it, or paths toward
 * them. Incoming damage is clamped so health cannot reach zero through m_6469_, and health is
 * reset to its maximum after a landed hit. The cooldown and the victim are saved; delayJumpscare
 * can only lengthen the cooldown.
 */
package com.pellevex.entity;

import com.pellevex.SchismServices;
import com.pellevex.network.SchismNetwork;
import com.pellevex.registry.SchismSounds;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Hostile mob that hunts only its victim and cannot be killed by damage. */
public final class SkinWalkerEntity extends Monster {

    /**
     * Empty until setVictim is called. While it is empty the target predicate rejects every
     * player, and m_8024_ does nothing beyond the countdown.
     */
    private static final EntityDataAccessor<Optional<UUID>> VICTIM = SynchedEntityData.m_135353_(SkinWalkerEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Falls by one on each m_8024_ call; a jumpscare may fire only when it is 0.
     */
    private int jumpscareCooldownTicks;

    public SkinWalkerEntity(final EntityType<? extends SkinWalkerEntity> type, final Level level) {
        super(type, level);
        this.m_21530_();
        this.f_21364_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 80.0D)
                .m_22268_(Attributes.f_22279_, 0.34D)
                .m_22268_(Attributes.f_22281_, 13.0D)
                .m_22268_(Attributes.f_22282_, 1.5D)
                .m_22268_(Attributes.f_22277_, 96.0D)
                .m_22268_(Attributes.f_22278_, 0.35D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.18D, false));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 32.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        // orElse(false) makes the predicate reject every player while no victim is set.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 5, true, false,
                player -> this.victimId().map(id -> id.equals(player.m_20148_())).orElse(false)));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(VICTIM, Optional.empty());
    }

    public void setVictim(final UUID victim) {
        this.f_19804_.m_135381_(VICTIM, Optional.of(victim));
    }

    public Optional<UUID> victimId() {
        return this.f_19804_.m_135370_(VICTIM);
    }

    public void delayJumpscare(final int ticks) {
        // max means a shorter request never cuts an existing wait: with 200 left,
        // delayJumpscare(50) keeps 200, while delayJumpscare(600) raises it to 600.
        this.jumpscareCooldownTicks = Math.max(this.jumpscareCooldownTicks, ticks);
    }

    public int jumpscareCooldownTicks() {
        return this.jumpscareCooldownTicks;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.jumpscareCooldownTicks > 0) {
            this.jumpscareCooldownTicks--;
        }
        this.victimId().ifPresent(victimId -> {
            // The lookup is by UUID. A null result, or a victim failing m_6084_, ends this step
            // with the cooldown already decremented.
            final ServerPlayer victim = this.m_9236_().m_7654_().m_6846_().m_11259_(victimId);
            if (victim == null || !victim.m_6084_()) {
                return;
            }
            // A victim in a different level from this entity makes it call m_146870_ on itself and
            // stop.
            if (victim.m_284548_() != this.m_9236_()) {
                this.m_146870_();
                return;
            }
            this.m_6710_(victim);
            // These thresholds are squared distances, as the 32.0D * 32.0D comparison below shows:
            // 100 is a radius of 10 and 36 a radius of 6.
            if (this.m_20280_(victim) <= 100.0D && this.m_142582_(victim)) {
                this.applyPreAbductionBlindness(victim);
            }
            if (this.jumpscareCooldownTicks == 0 && this.m_20280_(victim) <= 36.0D && this.m_142582_(victim)) {
                SchismNetwork.sendJumpscare(victim);
                // The next gap is 600 plus the value of m_188503_(401) from the entity's random
                // source.
                this.jumpscareCooldownTicks = 600 + this.m_217043_().m_188503_(401);
            }
            if (this.m_20280_(victim) > 32.0D * 32.0D) {
                // Runs when the victim is beyond radius 32. The path check below still runs in the
                // same call and reads m_20280_ again after any relocation.
                SchismServices.identity(this.m_9236_().m_7654_()).relocateSkinWalkerSafely(this, victim);
            }
            if (this.m_20280_(victim) > 3.0D * 3.0D) {
                // Inside radius 3 no new path is requested, which leaves close range to the melee
                // goal.
                this.m_21573_().m_5624_(victim, 1.18D);
            }
        });
    }

    /**
     * Returns whether the victim is within radius 10, not whether an effect was applied. At
     * squared distance 9 (≤ 12.25, radius 3.5) it uses amplifier 1 for 70 ticks; at 50 it uses
     * amplifier 0 for 45 ticks. An existing effect is replaced only when it is absent, when its
     * m_19557_ is below 20, or when its m_19564_ is below the new amplifier.
     */
    public boolean applyPreAbductionBlindness(final ServerPlayer victim) {
        final double distanceSquared = this.m_20280_(victim);
        if (distanceSquared > 100.0D) {
            return false;
        }
        final int amplifier = distanceSquared <= 12.25D ? 1 : 0;
        final int duration = amplifier == 1 ? 70 : 45;
        final MobEffectInstance current = victim.m_21124_(MobEffects.f_19610_);
        if (current == null || current.m_19557_() < 20 || current.m_19564_() < amplifier) {
            victim.m_147207_(new MobEffectInstance(MobEffects.f_19610_, duration, amplifier, false, false, true), this);
        }
        return true;
    }

    @Override
    public boolean m_6469_(final DamageSource source, final float amount) {
        // When m_213877_ is true, the hit is refused before any damage processing.
        if (this.m_213877_()) {
            return false;
        }
        // Normal living-entity damage processing cannot drive the chase host's health to zero.
        final float safeDamage = Math.min(Math.max(0.01F, amount), Math.max(0.01F, this.m_21223_() - 1.0F));
        // Clamps the damage to [0.01, health − 1]: with 80 health a 200-point hit becomes 79, and
        // with 1 health the upper bound becomes 0.01.
        final boolean hit = super.m_6469_(source, safeDamage);
        if (hit && this.m_6084_()) {
            // After a landed hit the health is reset to m_21233_, so damage never builds up across
            // hits.
            this.m_21153_(this.m_21233_());
        }
        return hit;
    }

    @Override
    protected SoundEvent m_7975_(final DamageSource source) {
        return SchismSounds.SKIN_WALKER_HIT.get();
    }

    @Override
    protected SoundEvent m_7515_() {
        return SchismSounds.SKIN_WALKER_NOTICE.get();
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6785_(final double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public void m_7380_(final CompoundTag tag) {
        super.m_7380_(tag);
        this.victimId().ifPresent(id -> tag.m_128362_("Victim", id));
        tag.m_128405_("JumpscareCooldown", this.jumpscareCooldownTicks);
    }

    @Override
    public void m_7378_(final CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Victim")) {
            this.setVictim(tag.m_128342_("Victim"));
        }
        // A negative saved value becomes 0, and a missing key yields whatever m_128451_ returns,
        // also clamped.
        this.jumpscareCooldownTicks = Math.max(0, tag.m_128451_("JumpscareCooldown"));
        this.m_21530_();
    }
}
