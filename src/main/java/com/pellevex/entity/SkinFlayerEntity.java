/*
 * A monster whose victim UUID is a plain field that is not synced, and which is saved under
 * "Victim". Its target goal accepts any player whose UUID differs from that field, and it accepts
 * every player while the field is null. m_6673_ always returns true and m_6469_ always returns
 * false without calling super. vaporizeForEscape just forwards to m_146870_.
 */
package com.pellevex.entity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Invulnerable hostile host that hunts every player except its victim.
 */
public final class SkinFlayerEntity extends Monster {

    /**
     * Null means there is no victim, and then the target predicate accepts every player.
     */
    private UUID victimId;

    public SkinFlayerEntity(final EntityType<? extends SkinFlayerEntity> type, final Level level) {
        super(type, level);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 2048.0D)
                .m_22268_(Attributes.f_22279_, 0.38D)
                .m_22268_(Attributes.f_22281_, 16.0D)
                .m_22268_(Attributes.f_22282_, 2.0D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.25D, false));
        // The lambda reads victimId each time it is tested, so a setVictim call made after the
        // goals are registered still changes who is excluded.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true,
                player -> this.victimId == null || !this.victimId.equals(player.m_20148_())));
    }

    public void setVictim(final UUID victimId) {
        this.victimId = victimId;
    }

    public Optional<UUID> victimId() {
        return Optional.ofNullable(this.victimId);
    }

    @Override
    public boolean m_6673_(final DamageSource source) {
        return true;
    }

    @Override
    public boolean m_6469_(final DamageSource source, final float amount) {
        // Returns false for every source and amount, and since super is never called, health never
        // changes through this method.
        return false;
    }

    @Override
    public boolean m_6785_(final double distanceToClosestPlayer) {
        return false;
    }

    public void vaporizeForEscape() {
        this.m_146870_();
    }

    @Override
    public void m_7380_(final CompoundTag tag) {
        super.m_7380_(tag);
        // No key is written while the field is null, and loading reads it only if present, so a
        // null victim stays null across a save and load.
        if (this.victimId != null) {
            tag.m_128362_("Victim", this.victimId);
        }
    }

    @Override
    public void m_7378_(final CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Victim")) {
            this.victimId = tag.m_128342_("Victim");
        }
    }
}
