/*
 * A hostile mob that melee attacks, strolls, and hunts by sound. A game-event listener, attached
 * only in server levels, turns listed events caused by a qualifying ServerPlayer into a target and
 * a path toward where the event happened. Successful hits add a 100-tick effect to living targets.
 * An optional session victim UUID is saved and restored with the entity, and loading also calls
 * m_21530_.
 */
package com.pellevex.entity;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.DynamicGameEventListener;
import net.minecraft.world.level.gameevent.EntityPositionSource;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gameevent.GameEventListener;
import net.minecraft.world.level.gameevent.PositionSource;
import net.minecraft.world.phys.Vec3;

public final class HospitalGuardEntity extends Monster {
    /**
     * There is one listener per guard, holding a back-reference to it, and it reaches the level
     * only through m_213651_.
     */
    private final DynamicGameEventListener<GameEventListener> hearing =
            new DynamicGameEventListener<>(new HearingListener(this));
    /**
     * This stays null until setSessionVictim is called or a saved tag supplies it;
     * sessionVictimId() wraps it so callers get an Optional.
     */
    private UUID sessionVictimId;

    public HospitalGuardEntity(EntityType<? extends HospitalGuardEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.36)
                .m_22268_(Attributes.f_22281_, 10.0)
                .m_22268_(Attributes.f_22277_, 48.0);
    }

    public void setSessionVictim(UUID victimId) {
        this.sessionVictimId = victimId;
    }

    public Optional<UUID> sessionVictimId() {
        return Optional.ofNullable(sessionVictimId);
    }

    @Override
    protected void m_8099_() {
        // Priority 1 outranks priority 3 here, and the 1.35 speed matches the path speed the
        // hearing listener uses.
        f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.35, false));
        f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.8));
    }

    @Override
    public void m_213651_(BiConsumer<DynamicGameEventListener<?>, ServerLevel> registrar) {
        // The listener is registered only when the level is a ServerLevel; otherwise registrar is
        // never called.
        if (m_9236_() instanceof ServerLevel serverLevel) {
            registrar.accept(hearing, serverLevel);
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The effect is added only when the superclass reports a hit on a LivingEntity, and the
        // hit result is returned unchanged.
        boolean hit = super.m_7327_(target);
        if (hit && target instanceof LivingEntity living) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
        }
        return hit;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // An absent victim writes no key; on read, a missing key leaves the current field value as
        // it is.
        if (sessionVictimId != null) tag.m_128362_("SessionVictim", sessionVictimId);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("SessionVictim")) sessionVictimId = tag.m_128342_("SessionVictim");
        m_21530_();
    }

    private static final class HearingListener implements GameEventListener {
        /**
         * These are the only event types that count as sound; any other event is rejected before
         * any player checks.
         */
        private static final Set<GameEvent> AUDIBLE_EVENTS = Set.of(
                GameEvent.f_157785_, GameEvent.f_157770_, GameEvent.f_157794_, GameEvent.f_157797_,
                GameEvent.f_157796_, GameEvent.f_157793_, GameEvent.f_157803_,
                GameEvent.f_157802_, GameEvent.f_157778_, GameEvent.f_157784_,
                GameEvent.f_157786_);
        private final HospitalGuardEntity owner;
        private final PositionSource source;

        private HearingListener(HospitalGuardEntity owner) {
            this.owner = owner;
            // The position tracks the owner, using the m_20192_() value taken once at
            // construction.
            this.source = new EntityPositionSource(owner, owner.m_20192_());
        }

        @Override
        public PositionSource m_142460_() {
            return source;
        }

        @Override
        public int m_142078_() {
            return 32;
        }

        @Override
        public boolean m_214068_(ServerLevel level, GameEvent event, GameEvent.Context context, Vec3 position) {
            // The event is rejected unless it is listed, its context source is a ServerPlayer, and
            // both m_5833_ and m_7500_ are false; a rejection leaves the guard unchanged.
            if (!AUDIBLE_EVENTS.contains(event) || !(context.f_223711_() instanceof ServerPlayer player)
                    || player.m_5833_() || player.m_7500_()) {
                return false;
            }
            owner.m_6710_(player);
            // The guard targets the player but paths to the event's position rather than the
            // player's current location, at speed 1.35.
            owner.m_21573_().m_26519_(position.f_82479_, position.f_82480_, position.f_82481_, 1.35);
            return true;
        }
    }
}
