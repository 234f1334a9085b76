/*
 * Holds what one victim's identity session needs: where to send the player back, the puzzle state,
 * the escrowed inventory, the husk's look, the saved respawn point, the ids of the spawned husk
 * and skin flayer, a tick counter, the hospital layout revision and a pending guard replacement.
 * The tick counter drives both the phase from IdentityPhase and the guard deadline, which is kept
 * as an absolute elapsed tick. save writes every part, nesting each component's own tag, and load
 * rebuilds them while clamping counters and deadlines.
 */
package com.pellevex.identity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public final class IdentitySession {
    public static final int SCHEMA_VERSION = 8;
    public static final int GUARD_REPLACEMENT_DELAY_TICKS = 600;
    private static final int CURRENT_HOSPITAL_LAYOUT_SCHEMA = 5;

    private final UUID victimId;
    private final long instanceId;
    private final ResourceLocation returnDimension;
    private final double returnX;
    private final double returnY;
    private final double returnZ;
    private final float returnYaw;
    private final float returnPitch;
    private final PuzzleProgress puzzle;
    private final InventoryEscrow inventoryEscrow;
    private final HuskAppearance huskAppearance;
    private final RespawnSnapshot respawnSnapshot;
    private long elapsedTicks;
    private UUID huskId;
    private UUID skinFlayerId;
    private int hospitalLayoutRevision;
    /**
     * Sessions built by the constructor start at the current schema, so only a loaded session with
     * a lower stored value reports needsHospitalLayoutUpgrade.
     */
    private int hospitalLayoutSchema = CURRENT_HOSPITAL_LAYOUT_SCHEMA;
    /**
     * -1 means no guard replacement is pending; any value of 0 or more is the elapsed tick at
     * which it falls due.
     */
    private long guardRespawnAtElapsedTick = -1L;

    public IdentitySession(UUID victimId, long instanceId, ResourceLocation returnDimension, double returnX, double returnY, double returnZ, float returnYaw, float returnPitch, PuzzleProgress puzzle, InventoryEscrow inventoryEscrow, HuskAppearance huskAppearance, RespawnSnapshot respawnSnapshot) {
        this.victimId = victimId;
        this.instanceId = instanceId;
        this.returnDimension = returnDimension;
        this.returnX = returnX;
        this.returnY = returnY;
        this.returnZ = returnZ;
        this.returnYaw = returnYaw;
        this.returnPitch = returnPitch;
        this.puzzle = puzzle;
        this.inventoryEscrow = inventoryEscrow;
        this.huskAppearance = huskAppearance;
        this.respawnSnapshot = respawnSnapshot;
    }

    public UUID victimId() {
        return victimId;
    }

    public long instanceId() {
        return instanceId;
    }

    public ResourceLocation returnDimension() {
        return returnDimension;
    }

    public double returnX() {
        return returnX;
    }

    public double returnY() {
        return returnY;
    }

    public double returnZ() {
        return returnZ;
    }

    public float returnYaw() {
        return returnYaw;
    }

    public float returnPitch() {
        return returnPitch;
    }

    public PuzzleProgress puzzle() {
        return puzzle;
    }

    public InventoryEscrow inventoryEscrow() {
        return inventoryEscrow;
    }

    public HuskAppearance huskAppearance() {
        return huskAppearance;
    }

    public RespawnSnapshot respawnSnapshot() {
        return respawnSnapshot;
    }

    public long elapsedTicks() {
        return elapsedTicks;
    }

    public Optional<UUID> huskId() {
        return Optional.ofNullable(huskId);
    }

    public Optional<UUID> skinFlayerId() {
        return Optional.ofNullable(skinFlayerId);
    }

    public int hospitalLayoutRevision() {
        return hospitalLayoutRevision;
    }

    public boolean needsHospitalLayoutUpgrade() {
        return hospitalLayoutSchema < CURRENT_HOSPITAL_LAYOUT_SCHEMA;
    }

    public boolean guardReplacementScheduled() {
        return guardRespawnAtElapsedTick >= 0L;
    }

    public boolean guardReplacementDue() {
        return guardReplacementScheduled() && elapsedTicks >= guardRespawnAtElapsedTick;
    }

    /**
     * Returns -1 when nothing is scheduled and never a negative number otherwise: with the
     * deadline at 1600, tick 1500 gives 100 and tick 1700 gives 0.
     */
    public long guardReplacementTicksRemaining() {
        return guardReplacementScheduled()
                ? Math.max(0L, guardRespawnAtElapsedTick - elapsedTicks)
                : -1L;
    }

    public void tick() {
        elapsedTicks++;
    }

    public void setHuskId(UUID huskId) {
        this.huskId = huskId;
    }

    public void clearHuskId() {
        this.huskId = null;
    }

    public void setSkinFlayerId(UUID skinFlayerId) {
        this.skinFlayerId = skinFlayerId;
    }

    /**
     * A negative revision is clamped to 0.
     */
    public void setHospitalLayoutRevision(int revision) {
        hospitalLayoutRevision = Math.max(0, revision);
    }

    /**
     * Growth needs no bound here because HospitalLayout.create wraps the revision with floorMod.
     */
    public void rerollHospitalLayout() {
        hospitalLayoutRevision++;
    }

    public void markHospitalLayoutUpgraded() {
        hospitalLayoutSchema = CURRENT_HOSPITAL_LAYOUT_SCHEMA;
    }

    /**
     * Does nothing while a replacement is pending, so repeated calls keep the first deadline:
     * scheduling at tick 1000 sets 1600, and calling again at 1200 still leaves 1600.
     */
    public void scheduleGuardReplacement() {
        if (!guardReplacementScheduled()) {
            guardRespawnAtElapsedTick = elapsedTicks + GUARD_REPLACEMENT_DELAY_TICKS;
        }
    }

    public void clearGuardReplacement() {
        guardRespawnAtElapsedTick = -1L;
    }

    public IdentityPhase phase(int corruptionTicks, int mutationTicks) {
        return IdentityPhase.fromElapsedTicks(elapsedTicks, corruptionTicks, mutationTicks);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("SchemaVersion", SCHEMA_VERSION);
        tag.m_128362_("Victim", victimId);
        tag.m_128356_("Instance", instanceId);
        tag.m_128359_("ReturnDimension", returnDimension.toString());
        tag.m_128347_("ReturnX", returnX);
        tag.m_128347_("ReturnY", returnY);
        tag.m_128347_("ReturnZ", returnZ);
        tag.m_128350_("ReturnYaw", returnYaw);
        tag.m_128350_("ReturnPitch", returnPitch);
        tag.m_128356_("ElapsedTicks", elapsedTicks);
        tag.m_128405_("HospitalLayoutRevision", hospitalLayoutRevision);
        tag.m_128405_("HospitalLayoutSchema", hospitalLayoutSchema);
        // The deadline key is written only when a replacement is scheduled, so a session loaded
        // without it keeps the -1 default.
        if (guardReplacementScheduled()) {
            tag.m_128356_("GuardRespawnAtElapsedTick", guardRespawnAtElapsedTick);
        }
        if (huskId != null) {
            tag.m_128362_("Husk", huskId);
        }
        if (skinFlayerId != null) {
            tag.m_128362_("SkinFlayer", skinFlayerId);
        }
        tag.m_128365_("Puzzle", puzzle.save());
        tag.m_128365_("Escrow", inventoryEscrow.save());
        tag.m_128365_("HuskAppearance", huskAppearance.save());
        tag.m_128365_("Respawn", respawnSnapshot.save());
        return tag;
    }

    public static IdentitySession load(CompoundTag tag) {
        UUID victimId = tag.m_128342_("Victim");
        // victimId is read first because HuskAppearance.load needs it for its fallback profile.
        IdentitySession session = new IdentitySession(
                victimId,
                tag.m_128454_("Instance"),
                new ResourceLocation(tag.m_128461_("ReturnDimension")),
                tag.m_128459_("ReturnX"),
                tag.m_128459_("ReturnY"),
                tag.m_128459_("ReturnZ"),
                tag.m_128457_("ReturnYaw"),
                tag.m_128457_("ReturnPitch"),
                PuzzleProgress.load(tag.m_128469_("Puzzle")),
                InventoryEscrow.load(tag.m_128469_("Escrow")),
                HuskAppearance.load(tag.m_128469_("HuskAppearance"), victimId),
                RespawnSnapshot.load(tag.m_128469_("Respawn"))
        );
        // Negative stored values are clamped to 0 for the counter, the revision and the schema.
        session.elapsedTicks = Math.max(0L, tag.m_128454_("ElapsedTicks"));
        session.hospitalLayoutRevision = Math.max(0, tag.m_128451_("HospitalLayoutRevision"));
        session.hospitalLayoutSchema = Math.max(0, tag.m_128451_("HospitalLayoutSchema"));
        if (tag.m_128441_("GuardRespawnAtElapsedTick")) {
            // A deadline earlier than the loaded tick count is lifted to it: elapsed 500 with a
            // stored deadline of 300 becomes 500, so the replacement is due at once; a present key
            // therefore always leaves a replacement scheduled.
            session.guardRespawnAtElapsedTick = Math.max(
                    session.elapsedTicks,
                    tag.m_128454_("GuardRespawnAtElapsedTick")
            );
        }
        if (tag.m_128403_("Husk")) {
            session.huskId = tag.m_128342_("Husk");
        }
        if (tag.m_128403_("SkinFlayer")) {
            session.skinFlayerId = tag.m_128342_("SkinFlayer");
        }
        return session;
    }
}
