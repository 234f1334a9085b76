/*
 * A bed-bound mob that lies dormant on a bed and, while armed for its session victim, springs when
 * that player stands on the mattress, then hits them for 1000 after a seven-tick countdown. The
 * armed, awake, facing and countdown values live in synced entity data so clients can use
 * wakeProgress and attackProgress. The victim id, bed position and live victim reference stay on
 * the server. Each server tick re-pins the entity to the bed and discards it if the bed is no
 * longer intact; otherwise it either waits for the victim or advances the lunge.
 */
package com.pellevex.entity;

import com.pellevex.network.SchismNetwork;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.Vec3;

public final class HospitalPatientEntity extends PathfinderMob {
    /**
     * The lunge counts down from 7: the jumpscare fires when the counter reaches 3 (RISE_TICKS -
     * 1), four ticks in, and the hit lands at 0.
     */
    public static final int LUNGE_DELAY_TICKS = 7;
    public static final int RISE_TICKS = 4;
    /**
     * This is squared to 36 before being compared with m_20280_ in the tick.
     */
    public static final double ATTACK_REACH = 6.0;
    /**
     * This is the expected foot height above the bed block's Y; isStandingOnPatient accepts 0.06
     * either side of it.
     */
    private static final double MATTRESS_HEIGHT = 0.5625;
    private static final ResourceKey<DamageType> LUNGE_DAMAGE = ResourceKey.m_135785_(
            Registries.f_268580_, new ResourceLocation("schism", "patient_lunge"));

    /**
     * These values are synced entity data; LUNGE_TICKS holds -1 while no lunge is running.
     */
    private static final EntityDataAccessor<Boolean> ARMED =
            SynchedEntityData.m_135353_(HospitalPatientEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> AWAKE =
            SynchedEntityData.m_135353_(HospitalPatientEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Direction> BED_FACING =
            SynchedEntityData.m_135353_(HospitalPatientEntity.class, EntityDataSerializers.f_135040_);
    private static final EntityDataAccessor<Integer> LUNGE_TICKS =
            SynchedEntityData.m_135353_(HospitalPatientEntity.class, EntityDataSerializers.f_135028_);

    private UUID sessionVictimId;
    private BlockPos bedPosition;
    /**
     * This is set only by springAt and cleared by cancelLunge. It is never saved, so a reload
     * drops any lunge in progress.
     */
    private ServerPlayer lungeVictim;

    public HospitalPatientEntity(EntityType<? extends HospitalPatientEntity> type, Level level) {
        super(type, level);
        m_21530_();
        m_21557_(true);
        m_20242_(true);
        f_21364_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22277_, 8.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        // Bed binding and the lunge state machine run in the tick instead of goals.
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(ARMED, false);
        f_19804_.m_135372_(AWAKE, false);
        f_19804_.m_135372_(BED_FACING, Direction.SOUTH);
        f_19804_.m_135372_(LUNGE_TICKS, -1);
    }

    public void bindToBed(UUID victimId, BlockPos bedHead, Direction facing, boolean armed) {
        sessionVictimId = victimId;
        bedPosition = bedHead.m_7949_();
        // Only horizontal facings are kept, and any other value falls back to SOUTH, the same rule
        // m_7378_ applies.
        f_19804_.m_135381_(BED_FACING, facing.m_122434_().m_122479_() ? facing : Direction.SOUTH);
        f_19804_.m_135381_(ARMED, armed);
        f_19804_.m_135381_(AWAKE, false);
        cancelLunge();
        m_5802_(bedHead);
        anchorToBed();
    }

    public Optional<UUID> sessionVictimId() {
        return Optional.ofNullable(sessionVictimId);
    }

    public Optional<BlockPos> bedPosition() {
        return Optional.ofNullable(bedPosition);
    }

    public Direction bedFacing() {
        return f_19804_.m_135370_(BED_FACING);
    }

    public boolean isArmed() {
        return f_19804_.m_135370_(ARMED);
    }

    public boolean isAwake() {
        return f_19804_.m_135370_(AWAKE);
    }

    public int lungeTicks() {
        return f_19804_.m_135370_(LUNGE_TICKS);
    }

    /**
     * Rise and attack share a countdown with different spans; e.g. with lungeTicks 5 and
     * partialTick 0.5, rise is (7-5+0.5)/4 = 0.625 and attack is 2.5/7 ≈ 0.357. Both are clamped
     * to 0..1, are 0 while dormant, and are 1 when idle but awake.
     */
    public float wakeProgress(float partialTick) {
        if (!isAwake()) return 0.0F;
        if (lungeTicks() < 0) return 1.0F;
        return Mth.m_14036_((LUNGE_DELAY_TICKS - lungeTicks() + partialTick) / RISE_TICKS, 0.0F, 1.0F);
    }

    public float attackProgress(float partialTick) {
        if (!isAwake()) return 0.0F;
        if (lungeTicks() < 0) return 1.0F;
        return Mth.m_14036_((LUNGE_DELAY_TICKS - lungeTicks() + partialTick) / LUNGE_DELAY_TICKS, 0.0F, 1.0F);
    }

    public boolean hasIntactBed() {
        if (bedPosition == null) return false;
        BlockState head = m_9236_().m_8055_(bedPosition);
        // The foot is one step opposite bedFacing from the head, and both blocks must be the same
        // BedBlock with the HEAD and FOOT parts and the stored facing.
        BlockState foot = m_9236_().m_8055_(bedPosition.m_121945_(bedFacing().m_122424_()));
        return head.m_60734_() instanceof BedBlock
                && foot.m_60713_(head.m_60734_())
                && head.m_61143_(BedBlock.f_49440_) == BedPart.HEAD
                && foot.m_61143_(BedBlock.f_49440_) == BedPart.FOOT
                && head.m_61143_(BedBlock.f_54117_) == bedFacing()
                && foot.m_61143_(BedBlock.f_54117_) == bedFacing();
    }

    public boolean isStandingOnPatient(ServerPlayer victim) {
        if (victim.m_284548_() != m_9236_() || !victim.m_20096_() || victim.m_20159_()
                || victim.m_5803_() || victim.m_21255_() || victim.m_150110_().f_35935_ || !hasIntactBed()) {
            return false;
        }
        // The accepted area covers both bed blocks, inset 0.08 on each side; e.g. a head at x 10
        // and a foot at x 9 give x 9.08 to 10.92.
        BlockPos foot = bedPosition.m_121945_(bedFacing().m_122424_());
        double minX = Math.min(bedPosition.m_123341_(), foot.m_123341_()) + 0.08;
        double maxX = Math.max(bedPosition.m_123341_(), foot.m_123341_()) + 0.92;
        double minZ = Math.min(bedPosition.m_123343_(), foot.m_123343_()) + 0.08;
        double maxZ = Math.max(bedPosition.m_123343_(), foot.m_123343_()) + 0.92;
        return victim.m_20185_() >= minX && victim.m_20185_() <= maxX
                && victim.m_20189_() >= minZ && victim.m_20189_() <= maxZ
                && Math.abs(victim.m_20186_() - (bedPosition.m_123342_() + MATTRESS_HEIGHT)) <= 0.06;
    }

    private boolean eligibleVictim(ServerPlayer victim) {
        // Only the recorded session victim, in the same level, can qualify; a null sessionVictimId
        // rejects every player.
        return victim != null && victim.m_6084_() && !victim.m_213877_() && !victim.m_9232_()
                && victim.m_284548_() == m_9236_() && !victim.m_7500_() && !victim.m_5833_()
                && sessionVictimId != null && sessionVictimId.equals(victim.m_20148_());
    }

    public boolean springAt(ServerPlayer victim) {
        // This returns early on the client, after removal, when already awake or disarmed, or when
        // the player is ineligible or off the mattress. On success ARMED is cleared, so an entity
        // springs at most once until rearmed.
        if (m_9236_().f_46443_ || m_213877_() || isAwake() || !isArmed() || !eligibleVictim(victim)
                || !isStandingOnPatient(victim)) {
            return false;
        }
        f_19804_.m_135381_(ARMED, false);
        f_19804_.m_135381_(AWAKE, true);
        f_19804_.m_135381_(LUNGE_TICKS, LUNGE_DELAY_TICKS);
        lungeVictim = victim;
        m_21258_();
        m_20124_(Pose.STANDING);
        anchorToBed();
        faceVictim(victim);
        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12012_,
                SoundSource.HOSTILE, 0.8F, 0.7F);
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        // A broken bed, or a null bedPosition, cancels any lunge and discards the entity before
        // any other logic runs.
        if (!hasIntactBed()) {
            cancelLunge();
            m_146870_();
            return;
        }
        anchorToBed();
        if (!isAwake()) {
            // While dormant, the bed pose is reapplied if it was lost or points elsewhere, then
            // the victim is looked up by UUID each tick; springAt makes every remaining check.
            if (!m_5803_() || m_21257_().filter(bedPosition::equals).isEmpty()) {
                m_5802_(bedPosition);
            }
            ServerPlayer victim = sessionVictimId == null ? null
                    : m_9236_().m_7654_().m_6846_().m_11259_(sessionVictimId);
            if (victim != null) springAt(victim);
            return;
        }
        // When awake with the countdown at 0 or -1, the tick does nothing further and the entity
        // stays standing on the bed.
        if (lungeTicks() <= 0) return;
        // If the victim dies, leaves or changes level mid-lunge, the lunge is cancelled without
        // any damage.
        if (!eligibleVictim(lungeVictim)) {
            cancelLunge();
            return;
        }
        faceVictim(lungeVictim);
        int next = lungeTicks() - 1;
        f_19804_.m_135381_(LUNGE_TICKS, next);
        // Reach is checked fresh each tick, so the jumpscare and the hit each happen only if the
        // victim is in reach on that exact tick.
        boolean inReach = m_20280_(lungeVictim) <= ATTACK_REACH * ATTACK_REACH && m_142582_(lungeVictim);
        if (next == RISE_TICKS - 1 && inReach) {
            SchismNetwork.sendPatientJumpscare(lungeVictim);
            lungeVictim.m_147207_(new MobEffectInstance(MobEffects.f_216964_, 20, 0, false, false, true), this);
        }
        // At zero the lunge ends whether or not the hit landed, which returns LUNGE_TICKS to -1.
        if (next == 0) {
            if (inReach) {
                DamageSource source = new DamageSource(m_9236_().m_9598_()
                        .m_175515_(Registries.f_268580_).m_246971_(LUNGE_DAMAGE), this);
                lungeVictim.m_6469_(source, 1000.0F);
            }
            cancelLunge();
        }
    }

    private void anchorToBed() {
        if (bedPosition != null) {
            // The entity is centered on the head block and lifted 0.6875, and its velocity is
            // cleared on every call.
            m_6034_(bedPosition.m_123341_() + 0.5, bedPosition.m_123342_() + 0.6875, bedPosition.m_123343_() + 0.5);
        }
        m_20242_(true);
        m_20256_(Vec3.f_82478_);
    }

    private void faceVictim(ServerPlayer victim) {
        double dx = victim.m_20185_() - m_20185_();
        double dz = victim.m_20189_() - m_20189_();
        // Turning is skipped when the victim is within about 0.03 blocks horizontally, where the
        // angle would be unreliable.
        if (dx * dx + dz * dz < 0.001) return;
        // atan2(-dx, dz) gives 0 degrees for a victim along +Z and 90 degrees for one along -X.
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        m_146922_(yaw);
        m_5618_(yaw);
        m_5616_(yaw);
    }

    public void cancelLunge() {
        lungeVictim = null;
        f_19804_.m_135381_(LUNGE_TICKS, -1);
    }

    @Override public boolean m_6673_(DamageSource source) { return true; }
    /**
     * m_6469_ always returns false without applying the damage, and m_7334_ ignores the other
     * entity.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override public void m_7334_(Entity other) {}
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6785_(double distance) { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("PatientSchema", 2);
        if (sessionVictimId != null) tag.m_128362_("SessionVictim", sessionVictimId);
        if (bedPosition != null) tag.m_128356_("BedPosition", bedPosition.m_121878_());
        tag.m_128344_("BedFacing", (byte) bedFacing().m_122411_());
        tag.m_128379_("Armed", isArmed());
        tag.m_128379_("Awake", isAwake());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Missing keys reset the victim and bed to null, and the facing defaults to SOUTH,
        // filtered by the same horizontal rule as bindToBed.
        sessionVictimId = tag.m_128403_("SessionVictim") ? tag.m_128342_("SessionVictim") : null;
        bedPosition = tag.m_128441_("BedPosition") ? BlockPos.m_122022_(tag.m_128454_("BedPosition")) : null;
        Direction facing = tag.m_128441_("BedFacing") ? Direction.m_122376_(tag.m_128445_("BedFacing"))
                : Direction.SOUTH;
        f_19804_.m_135381_(BED_FACING, facing.m_122434_().m_122479_() ? facing : Direction.SOUTH);
        boolean awake = tag.m_128471_("Awake");
        f_19804_.m_135381_(AWAKE, awake);
        // A patient saved awake is never rearmed, and any lunge is cancelled on load because
        // lungeVictim is not stored.
        f_19804_.m_135381_(ARMED, !awake && tag.m_128471_("Armed"));
        cancelLunge();
        // The pose is rebuilt from the loaded state: an awake patient stands, and a dormant one
        // with a bed is set sleeping there.
        if (awake) {
            m_21258_();
            m_20124_(Pose.STANDING);
        } else if (bedPosition != null) {
            m_21250_(bedPosition);
            m_20124_(Pose.SLEEPING);
        }
        m_21530_();
        m_21557_(true);
        anchorToBed();
    }
}
