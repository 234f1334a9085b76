/*
 * Runs the server side of a player's abduction into a private hospital instance and every step
 * until the player escapes or the session is rolled back. Each session sits in SchismSavedData
 * under the victim's id. Most public actions look up that session, advance its PuzzleProgress,
 * edit blocks around the session's cell origin in the limbo dimension, then mark the data changed.
 * Admission captures the victim's inventory, respawn point and appearance, leaves a husk mimic at
 * the old position, and builds the hospital from a HospitalLayout seeded by victim, instance and
 * layout revision. The tick loop moves sessions through phases, turning the husk corrupted and
 * later into a skin flayer, and periodically repairs mimics and repeats hints; escape undoes
 * admission in reverse.
 */
package com.pellevex.identity;

import com.pellevex.PelleVex;
import com.pellevex.api.IdentitySessionService;
import com.pellevex.block.ElevatorBoundaryBlock;
import com.pellevex.block.HospitalLightBlock;
import com.pellevex.config.SchismConfig;
import com.pellevex.entity.HospitalGuardEntity;
import com.pellevex.entity.HospitalPatientEntity;
import com.pellevex.entity.HuskEntity;
import com.pellevex.entity.SkinFlayerEntity;
import com.pellevex.entity.SkinWalkerEntity;
import com.pellevex.entity.SurgicalCrawlerEntity;
import com.pellevex.entity.WardShadeEntity;
import com.pellevex.network.SchismNetwork;
import com.pellevex.registry.SchismBlocks;
import com.pellevex.registry.SchismEntities;
import com.pellevex.registry.SchismItems;
import com.pellevex.registry.SchismSounds;
import com.pellevex.voice.SchismVoiceRuntime;
import com.pellevex.world.SchismDimensions;

import dev.ixvaza.Encounters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holds no per-player fields of its own; every session, hunt record, cell origin and layout
 * revision is read from and written to the shared saved data.
 */
public final class ServerIdentitySessionService implements IdentitySessionService {
    /**
     * Hospital footprint bounds, all relative to the cell origin and inclusive: x runs -6..46 and
     * z runs -16..16, giving 53 by 33 columns.
     */
    public static final int HOSPITAL_MIN_X = -6;
    public static final int HOSPITAL_MAX_X = 46;
    public static final int HOSPITAL_MIN_Z = -16;
    public static final int HOSPITAL_MAX_Z = 16;
    /**
     * The floor is at dy 0 and the ceiling at dy 7, so rooms use dy 1..6 and lights hang at dy 6.
     */
    public static final int HOSPITAL_CEILING_DY = 7;
    /**
     * An absolute height, not an offset from the cell: handleLimboFall acts once a victim in limbo
     * is below this y.
     */
    public static final int SKY_TRANSFER_Y = 120;
    /**
     * Matches HOSPITAL_MAX_X, so the inner discharge door is set into the east outer wall.
     */
    public static final int DISCHARGE_X = 46;
    /**
     * The balcony runs from x 47 to this column, where the final discharge terminal stands.
     */
    public static final int FINAL_TERMINAL_X = 54;
    /**
     * The x offset of the quarantine wall with the rusted bars.
     */
    private static final int QUARANTINE_X = 38;
    /**
     * The balcony arrival column after the inner discharge door, four blocks short of the final
     * terminal.
     */
    private static final int BALCONY_X = 50;

    private final MinecraftServer server;
    /**
     * Fetched once at construction and shared by every method, so session changes made here are
     * visible to all later calls.
     */
    private final SchismSavedData data;

    public ServerIdentitySessionService(MinecraftServer server) {
        this.server = server;
        this.data = SchismSavedData.get(server);
    }

    @Override
    public Optional<IdentitySession> find(UUID victimId) {
        return data.find(victimId);
    }

    /**
     * Starts a session and moves the victim into the hospital at once.
     */
    @Override
    public boolean abduct(ServerPlayer victim, String reason) {
        return beginAbduction(victim, reason, true);
    }

    /**
     * Starts a session without moving the victim; the hospital respawn point bound during
     * admission takes the victim in when they respawn.
     */
    @Override
    public boolean abductOnDeath(ServerPlayer victim, String reason) {
        return beginAbduction(victim, reason, false);
    }

    /**
     * Undoes an admission: removes the mimic, the guards and patients in the hospital box,
     * restores inventory and respawn point, drops the session and stops the voice replay. Hospital
     * blocks stay as built.
     */
    public void rollbackDeathAdmission(ServerPlayer victim, IdentitySession expected) {
        // Compares references, so a missing session, or one stored after the caller captured
        // `expected`, makes this do nothing.
        if (data.find(victim.m_20148_()).orElse(null) != expected) return;
        ServerLevel origin = returnLevel(expected);
        // Skipped when the return dimension is not available; the mimic then stays where it is.
        if (origin != null) removeMimic(expected, origin);
        ServerLevel hospital = server.m_129880_(SchismDimensions.LIMBO_HOSPITAL);
        if (hospital != null) {
            BlockPos cell = data.cellOrigin(expected.instanceId());
            // The box runs from block corner (-6, 0, -16) to (55, 9, 17). FINAL_TERMINAL_X + 1
            // reaches the far side of the final terminal column at x 54, and the +1 values include
            // the last block row.
            AABB bounds = new AABB(cell.m_7918_(
                            HOSPITAL_MIN_X, 0, HOSPITAL_MIN_Z), cell.m_7918_(
                            FINAL_TERMINAL_X + 1, HOSPITAL_CEILING_DY + 2, HOSPITAL_MAX_Z + 1));
            hospital.m_45976_(HospitalGuardEntity.class, bounds).forEach(Entity::m_146870_);
            hospital.m_45976_(HospitalPatientEntity.class, bounds).forEach(Entity::m_146870_);
        }
        // Escrow and respawn are restored before the session is removed, so the stored data is
        // still available to both restores.
        expected.inventoryEscrow().restore(victim);
        expected.respawnSnapshot().restore(victim);
        // Once removed, find returns empty, so a later abduction of the same player can start
        // again.
        data.remove(victim.m_20148_());
        SchismVoiceRuntime.stopReplay(victim.m_20148_());
    }

    /**
     * Returns false without side effects if a session exists or limbo is missing; later failures
     * undo what was done so far. The victim's state is captured before any world change so each
     * failure path can hand it back.
     */
    private boolean beginAbduction(ServerPlayer victim, String reason, boolean teleportImmediately) {
        // One session per victim: a repeated call while a session exists changes nothing.
        if (find(victim.m_20148_()).isPresent()) return false;
        ServerLevel limbo = server.m_129880_(SchismDimensions.LIMBO_HOSPITAL);
        if (limbo == null) {
            PelleVex.LOGGER.error("Cannot abduct {}: limbo dimension is unavailable",
                    victim.m_36316_().getName());
            return false;
        }
        ServerLevel origin = victim.m_284548_();
        BlockPos originPosition = victim.m_20183_();
        HuskAppearance appearance = HuskAppearance.capture(victim);
        RespawnSnapshot respawnSnapshot = RespawnSnapshot.capture(victim);
        InventoryEscrow escrow = InventoryEscrow.capture(victim);
        // The session stores the origin dimension id and exact position and rotation; spawnHusk
        // places the mimic there and completeSkyEscape returns the player there.
        IdentitySession session = new IdentitySession(
                victim.m_20148_(), data.allocateInstance(), origin.m_46472_().m_135782_(),
                victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), victim.m_146908_(), victim.m_146909_(),
                new PuzzleProgress(), escrow, appearance, respawnSnapshot);
        // The revision, with victim id and instance id, seeds HospitalLayout.create, so it must be
        // set before the instance is built.
        session.setHospitalLayoutRevision(data.claimHospitalLayoutRevision(victim.m_20148_()));
        HuskEntity husk = spawnHusk(origin, session);
        // The session was never stored at this point, so handing back the escrow is the only undo
        // needed.
        if (husk == null) {
            escrow.restore(victim);
            return false;
        }
        session.setHuskId(husk.m_20148_());
        // Stored before building so rollbackDeathAdmission, which checks the stored session by
        // reference, accepts this same object if building fails.
        data.put(session);
        // The active skin walker is discarded first, because discardHunter reads the hunt record
        // that the next line deletes.
        discardHunter(victim.m_20148_());
        data.removeHunt(victim.m_20148_());

        BlockPos cell = data.cellOrigin(session.instanceId());
        try {
            prepareFoundationInstance(limbo, cell, session);
            bindHospitalRespawn(victim, cell);
        } catch (RuntimeException failure) {
            rollbackDeathAdmission(victim, session);
            PelleVex.LOGGER.error("Hospital admission failed; restored inventory for {}",
                    victim.m_20148_(), failure);
            return false;
        }

        // Only the immediate path teleports and hands out the guide; the death path relies on the
        // respawn point and on restoreVictimLocation.
        if (teleportImmediately) {
            // Adding 0.5 centers the player on the cell's column and adding 1 stands them on the
            // floor block at dy 0; with origin (100, 64, 0) the target is (100.5, 65, 0.5).
            victim.m_8999_(limbo, cell.m_123341_() + 0.5, cell.m_123342_() + 1, cell.m_123343_() + 0.5,
                    victim.m_146908_(), victim.m_146909_());
            ensureDischargeGuide(victim);
        }

        // Uses the position captured before the teleport, so the sound plays where the victim
        // vanished.
        origin.m_5594_(null, originPosition, SchismSounds.ABDUCTION.get(),
                SoundSource.HOSTILE, 1.8F, 0.72F);
        victim.m_213846_(Component.m_237113_(teleportImmediately
                ? "DISCHARGE PROTOCOL: open the intake panel, recover five widely scattered generator wires and four separate reagents, synthesize acid, dissolve the quarantine gate, then use both discharge terminals."
                : "Your body is gone. When your eyes open again, you will be inside the hospital."));
        SchismVoiceRuntime.scheduleReplay(victim.m_20148_(), husk);
        return true;
    }

    /**
     * Returns false with no message if there is no session or the puzzle refuses the wire. The
     * wire that brings the breaker to repaired also lights the hospital, so the last wire, taking
     * 4/5 to done, sends the completion text.
     */
    @Override public boolean insertCircuitWire(ServerPlayer victim) {
        IdentitySession session = find(victim.m_20148_()).orElse(null);
        if (session == null || !session.puzzle().insertWire()) return false;
        data.m_77762_();
        // Turns on every unlit ceiling light in the footprint; see powerHospital.
        if (session.puzzle().breakerRepaired()) powerHospital(victim.m_284548_(),
                data.cellOrigin(session.instanceId()));
        victim.m_213846_(Component.m_237113_(session.puzzle().breakerRepaired()
                ? "OBJECTIVE COMPLETE: ward power restored and ceiling lights online. Next: collect the pharmacy reagents and use the synthesis bench."
                : "Generator wire installed: " + session.puzzle().insertedWires() + "/5"));
        return true;
    }

    /**
     * Does nothing without a session; otherwise records the synthesis and tells the player the
     * next step.
     */
    @Override public void recordAcidSynthesized(ServerPlayer victim) {
        find(victim.m_20148_()).ifPresent(session -> {
            session.puzzle().markAcidSynthesized();
            data.m_77762_();
            victim.m_213846_(Component.m_237113_(
                    "OBJECTIVE COMPLETE: corrosive acid synthesized. Use it on the rusted quarantine bars in the east corridor."));
        });
    }

    /**
     * The puzzle's meltBars decides whether the prerequisites hold; when it refuses, or there is
     * no session, the player only gets the denial text.
     */
    @Override public boolean meltRustedBars(ServerPlayer victim) {
        IdentitySession session = find(victim.m_20148_()).orElse(null);
        if (session == null || !session.puzzle().meltBars()) {
            victim.m_213846_(Component.m_237113_(
                    "The ward must have power and the compound must be synthesized first."));
            return false;
        }
        data.m_77762_();
        // Removes the bars still standing in the gate and then re-lays the discharge corridor
        // behind it.
        openQuarantineGate(victim.m_284548_(), data.cellOrigin(session.instanceId()));
        victim.m_213846_(Component.m_237113_(
                "OBJECTIVE COMPLETE: quarantine gate dissolved. Follow the corridor and use the DISCHARGE door."));
        return true;
    }

    /**
     * Succeeds only for the exact panel block at cell offset (4, 1, 0) while it is still the
     * cracked wall; with origin (100, 64, 0) that is (104, 65, 0). After the first success the
     * block is air, so repeated clicks return false.
     */
    @Override
    public boolean openIntakePanel(ServerPlayer victim, BlockPos interactionPos) {
        IdentitySession session = find(victim.m_20148_()).orElse(null);
        if (session == null || victim.m_284548_().m_46472_() != SchismDimensions.LIMBO_HOSPITAL) return false;
        BlockPos expected = data.cellOrigin(session.instanceId()).m_7918_(4, 1, 0);
        if (!expected.equals(interactionPos) || !victim.m_284548_().m_8055_(expected)
                .m_60713_(SchismBlocks.CRACKED_HOSPITAL_WALL.get())) return false;
        victim.m_284548_().m_46597_(expected, Blocks.f_50016_.m_49966_());
        victim.m_213846_(Component.m_237113_("The intake panel folds inward. Search every department for five scattered wire cabinets and the generator."));
        showCurrentObjective(victim, false);
        return true;
    }

    /**
     * True while the player has an identity session and is inside the hospital dimension.
     */
    public boolean isHospitalBreakProtected(ServerPlayer victim) {
        // The dimension is tested first, so the session lookup is skipped for players outside
        // limbo.
        return victim.m_284548_().m_46472_() == SchismDimensions.LIMBO_HOSPITAL
                && find(victim.m_20148_()).isPresent();
    }

    /**
     * Handles clicks on both door panels of the instance. The final terminal at x 54 is tested
     * first; the inner door at x 46 only moves the victim out to the balcony. Clicks anywhere else
     * return false silently.
     */
    @Override public boolean leaveHospital(ServerPlayer victim, BlockPos interactionPos) {
        IdentitySession session = find(victim.m_20148_()).orElse(null);
        if (session == null || victim.m_284548_().m_46472_() != SchismDimensions.LIMBO_HOSPITAL) return false;
        BlockPos origin = data.cellOrigin(session.instanceId());
        if (isDischargeDoorPanel(origin, interactionPos, FINAL_TERMINAL_X)) {
            // The final terminal needs both the balcony step and the puzzle's escape condition, so
            // reaching the balcony alone is not enough.
            if (!session.puzzle().hospitalExited() || !session.puzzle().canEscape()) {
                victim.m_213846_(Component.m_237113_("FINAL DISCHARGE DENIED: complete the ward protocol first."));
                return false;
            }
            return completeSkyEscape(victim, session);
        }
        if (!isDischargeDoorPanel(origin, interactionPos, DISCHARGE_X)) return false;
        // When the puzzle refuses, the player is shown the current objective instead of a denial
        // text.
        if (!session.puzzle().leaveHospital()) {
            showCurrentObjective(victim, false);
            return false;
        }
        data.m_77762_();
        // A yaw of -90 faces toward +x, so the player arrives looking along the balcony at the
        // final terminal.
        victim.m_8999_(victim.m_284548_(), origin.m_123341_() + BALCONY_X + 0.5, origin.m_123342_() + 1,
                origin.m_123343_() + 0.5, -90.0F, 0.0F);
        victim.m_183634_();
        victim.m_213846_(Component.m_237113_(
                "The discharge door opens onto the sky balcony. FINAL OBJECTIVE: cross it and use the FINAL DISCHARGE terminal. Jumping returns you to the intake cell."));
        return true;
    }

    /**
     * Skips the door and balcony checks and needs only the puzzle's escape condition.
     */
    @Override public boolean escape(ServerPlayer victim) {
        IdentitySession session = find(victim.m_20148_()).orElse(null);
        if (session == null || !session.puzzle().canEscape()) return false;
        return completeSkyEscape(victim, session);
    }

    /**
     * Returns false and changes nothing if the return dimension or the overworld is unavailable.
     * Otherwise hands back inventory unless the session has reached MUTATED, removes the mimic,
     * restores the respawn point, moves the player, and deletes the session together with its
     * voice data.
     */
    private boolean completeSkyEscape(ServerPlayer victim, IdentitySession session) {
        ServerLevel mimicLevel = returnLevel(session);
        ServerLevel overworld = server.m_129783_();
        if (mimicLevel == null || overworld == null) {
            victim.m_213846_(Component.m_237113_("The Overworld reconnection point no longer exists."));
            return false;
        }
        // The phase is computed from the configured tick thresholds at this moment, so escaping
        // just before the mutation threshold still returns the inventory.
        boolean mutated = session.phase(SchismConfig.corruptionTicks.get(), SchismConfig.mutationTicks.get())
                == IdentityPhase.MUTATED;
        // The whole inventory is cleared first, so hospital items such as the guide, wires and
        // acid do not come back with the escrowed items.
        victim.m_150109_().m_6211_();
        if (mutated) {
            session.inventoryEscrow().clearPermanently();
        } else {
            session.inventoryEscrow().restore(victim);
        }
        removeMimic(session, mimicLevel);
        session.respawnSnapshot().restore(victim);
        // The stored position is used only when the victim was taken from the overworld; from any
        // other dimension they land on the overworld's shared spawn, centered and one block up.
        if (session.returnDimension().equals(Level.f_46428_.m_135782_())) {
            victim.m_8999_(overworld, session.returnX(), session.returnY(), session.returnZ(),
                    session.returnYaw(), session.returnPitch());
        } else {
            BlockPos spawn = overworld.m_220360_();
            victim.m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_() + 1, spawn.m_123343_() + 0.5,
                    overworld.m_220361_(), 0.0F);
        }
        victim.m_183634_();
        // The finished layout revision is stored per victim before the session is removed, while
        // its value can still be read from the session.
        data.reserveRevisionAfter(victim.m_20148_(), session.hospitalLayoutRevision());
        data.remove(victim.m_20148_());
        SchismVoiceRuntime.stopReplay(victim.m_20148_());
        SchismVoiceRuntime.purge(victim.m_20148_());
        victim.m_213846_(Component.m_237113_(mutated
                ? "You fall through the cloud layer and reconnect hollow-handed. The thing wearing you tears apart behind your eyes."
                : "The sky becomes the Overworld. Your identity and inventory snap back into place."));
        return true;
    }

    /**
     * Iterates over a copy of the session collection, so the loop does not depend on it staying
     * unchanged while sessions are handled. Reading the phase before and after session.tick makes
     * each phase transition act only on the tick it happens.
     */
    @Override
    public void tick() {
        int corruptionTicks = SchismConfig.corruptionTicks.get();
        int mutationTicks = SchismConfig.mutationTicks.get();
        for (IdentitySession session : new ArrayList<>(data.sessions())) {
            IdentityPhase before = session.phase(corruptionTicks, mutationTicks);
            session.tick();
            IdentityPhase after = session.phase(corruptionTicks, mutationTicks);
            // Guard replacement is checked on every tick, independent of phase.
            tickGuardReplacement(session);
            // Only transitions into CORRUPTING or MUTATED act. If a session moves straight into
            // MUTATED in one tick, only mutate runs.
            if (before != after && after == IdentityPhase.CORRUPTING) markHuskCorrupted(session);
            else if (before != after && after == IdentityPhase.MUTATED) mutate(session);
            // Every 100 elapsed ticks the mimic is repaired and the objective is shown on the
            // action bar; at 700 this fires, at 720 only the 360 check below fires, and at 1800
            // both fire.
            if (session.elapsedTicks() % 100L == 0L) {
                repairMissingMimic(session, after);
                ServerPlayer victim = server.m_6846_().m_11259_(session.victimId());
                if (victim != null && victim.m_284548_().m_46472_() == SchismDimensions.LIMBO_HOSPITAL) {
                    showCurrentObjective(victim, true);
                }
            }
            if (session.elapsedTicks() % 360L == 0L) {
                ServerPlayer victim = server.m_6846_().m_11259_(session.victimId());
                if (victim != null && victim.m_284548_().m_46472_() == SchismDimensions.LIMBO_HOSPITAL) {
                    // The pitch is drawn from 0.75 up to 1.0, so repeated ambience varies
                    // slightly.
                    victim.m_284548_().m_5594_(null, victim.m_20183_(),
                            SchismSounds.HOSPITAL_AMBIENCE.get(), SoundSource.AMBIENT, 0.65F,
                            0.75F + victim.m_217043_().m_188501_() * 0.25F);
                }
            }
        }
        // Marks the data changed on every tick while any session exists, which also saves ids set
        // by repairMissingMimic.
        if (!data.sessions().isEmpty()) data.m_77762_();
    }

    public void restoreVictimLocation(ServerPlayer player) {
        restoreVictimLocation(player, false);
    }

    public void restoreVictimAfterDeath(ServerPlayer player) {
        restoreVictimLocation(player, true);
    }

    /**
     * With rerollLayout, or when the session's layout needs upgrading, the hospital is rebuilt on
     * a new revision and puzzle items are stripped. In every case the corridor is re-laid, the
     * respawn point is rebound, and a player outside limbo is teleported in. The voice replay is
     * rescheduled whenever the husk is loaded, even if limbo itself is unavailable.
     */
    private void restoreVictimLocation(ServerPlayer player, boolean rerollLayout) {
        find(player.m_20148_()).ifPresent(session -> {
            ServerLevel limbo = server.m_129880_(SchismDimensions.LIMBO_HOSPITAL);
            if (limbo != null) {
                BlockPos cell = data.cellOrigin(session.instanceId());
                boolean layoutUpgrade = session.needsHospitalLayoutUpgrade();
                if (rerollLayout || layoutUpgrade) {
                    // A new revision gives HospitalLayout.create new offsets, so stations,
                    // cabinets and reagents move.
                    session.rerollHospitalLayout();
                    // Puzzle items are stripped before rebuilding, so the chests, which are
                    // re-seeded from progress, are the only source of the items still needed.
                    resetProgressionInventory(player);
                    prepareFoundationInstance(limbo, cell, session);
                    session.markHospitalLayoutUpgraded();
                    data.m_77762_();
                    player.m_213846_(Component.m_237113_(layoutUpgrade
                            ? "The hospital rebuilt its maze. Every objective moved farther away, and the old side exits sealed shut."
                            : "The hospital rearranged itself while you were dead. Every station, cabinet, and reagent moved to a location not used by your previous layout."));
                }
                // Re-laid even without a rebuild, so a damaged corridor or door is restored
                // whenever the victim returns.
                repairDischargeCorridor(limbo, cell);
                bindHospitalRespawn(player, cell);
                if (player.m_284548_() != limbo) {
                    // A player who already passed the inner door returns to the balcony arrival
                    // column, otherwise to the intake cell.
                    BlockPos destination = session.puzzle().hospitalExited()
                            ? cell.m_7918_(BALCONY_X, 0, 0) : cell;
                    player.m_8999_(limbo, destination.m_123341_() + 0.5, destination.m_123342_() + 1,
                            destination.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
                }
                ensureDischargeGuide(player);
                showCurrentObjective(player, false);
            }
            ServerLevel returnLevel = returnLevel(session);
            if (returnLevel == null) return;
            // Only a loaded entity that is still a HuskEntity gets a replay; after mutation the
            // session has no husk id, so none is scheduled.
            session.huskId().map(returnLevel::m_8791_)
                    .filter(HuskEntity.class::isInstance).map(HuskEntity.class::cast)
                    .ifPresent(husk -> SchismVoiceRuntime.scheduleReplay(player.m_20148_(), husk));
        });
    }

    public boolean startHuntNow(ServerPlayer player) {
        return Encounters.spawn(player);
    }

    public void scheduleGuardReplacement(UUID victimId) {
        find(victimId).ifPresent(session -> {
            session.scheduleGuardReplacement();
            data.m_77762_();
        });
    }

    /**
     * While a replacement is due, each tick looks for a guard bound to this victim inside the
     * hospital box. The flag is cleared once such a guard exists or a new one spawns; otherwise
     * the attempt repeats on the next tick.
     */
    private void tickGuardReplacement(IdentitySession session) {
        if (!session.guardReplacementDue()) return;
        ServerLevel limbo = server.m_129880_(SchismDimensions.LIMBO_HOSPITAL);
        if (limbo == null) return;
        BlockPos origin = data.cellOrigin(session.instanceId());
        AABB hospital = new AABB(origin.m_7918_(HOSPITAL_MIN_X, 0, HOSPITAL_MIN_Z),
                origin.m_7918_(FINAL_TERMINAL_X + 1, HOSPITAL_CEILING_DY + 2, HOSPITAL_MAX_Z + 1));
        boolean alreadyPresent = limbo.m_45976_(HospitalGuardEntity.class, hospital).stream()
                .anyMatch(guard -> guard.sessionVictimId().filter(session.victimId()::equals).isPresent());
        HospitalLayout layout = HospitalLayout.create(session.victimId(), session.instanceId(),
                session.hospitalLayoutRevision());
        if (alreadyPresent || spawnHospitalGuard(limbo, origin, session, layout)) {
            session.clearGuardReplacement();
            data.m_77762_();
        }
    }

    /**
     * Advances the hunt record of every online player not excluded by the two mode checks, without
     * a session, and outside limbo. Once a record's elapsed ticks reach the configured delay,
     * ensureSkinWalker runs for that player on every call.
     */
    private void tickHunts() {
        int delayTicks = SchismConfig.skinWalkerDelayTicks.get();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_7500_() || player.m_5833_() || find(player.m_20148_()).isPresent()) continue;
            if (player.m_284548_().m_46472_() == SchismDimensions.LIMBO_HOSPITAL) continue;
            HuntRecord record = data.hunt(player.m_20148_());
            record.tick();
            if (record.elapsedTicks() >= delayTicks) ensureSkinWalker(player, record);
        }
        // Saves the hunt timers on every 20th server tick instead of on every call.
        if (server.m_129921_() % 20 == 0) data.m_77762_();
    }

    /**
     * Reuses the recorded walker if it is in the victim's current level and does not collide
     * there; otherwise any old walker is discarded and a new one is spawned 16 to 26 blocks away.
     * The record, jumpscare, sound and message happen only when the new walker is actually added.
     * A failed search just returns, so it is retried on the next call.
     */
    private void ensureSkinWalker(ServerPlayer victim, HuntRecord record) {
        ResourceLocation currentDimension = victim.m_284548_().m_46472_().m_135782_();
        Entity existing = null;
        if (record.skinWalkerId().isPresent() && record.skinWalkerDimension().isPresent()) {
            ResourceKey<Level> oldKey = ResourceKey.m_135785_(Registries.f_256858_, record.skinWalkerDimension().get());
            ServerLevel oldLevel = server.m_129880_(oldKey);
            if (oldLevel != null) {
                // Load the walker's last known chunk so the entity can be looked up.
                record.skinWalkerPosition().ifPresent(oldLevel::m_46745_);
                existing = oldLevel.m_8791_(record.skinWalkerId().get());
            }
        }
        if (existing instanceof SkinWalkerEntity walker && walker.m_9236_() == victim.m_284548_()
                && victim.m_284548_().m_45786_(walker)) {
            walker.setVictim(victim.m_20148_());
            walker.m_6710_(victim);
            record.updatePosition(walker.m_20183_());
            return;
        }
        // A walker left in another level, or one colliding in this one, is discarded before its
        // replacement is spawned.
        if (existing != null) existing.m_146870_();
        SkinWalkerEntity newWalker = SchismEntities.SKIN_WALKER.get().m_20615_(victim.m_284548_());
        if (newWalker == null) return;
        Optional<Vec3> safeSpawn = findHunterSpawn(victim, newWalker);
        if (safeSpawn.isEmpty()) return;
        Vec3 spawn = safeSpawn.get();
        newWalker.setVictim(victim.m_20148_());
        newWalker.m_7678_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_, victim.m_146908_(), 0.0F);
        newWalker.m_6710_(victim);
        if (victim.m_284548_().m_7967_(newWalker)) {
            newWalker.delayJumpscare(300); // 15 seconds.
            record.assign(newWalker.m_20148_(), currentDimension, newWalker.m_20183_());
            data.m_77762_();
            SchismNetwork.sendJumpscare(victim);
            victim.m_284548_().m_5594_(null, victim.m_20183_(),
                    SchismSounds.SKIN_WALKER_NOTICE.get(), SoundSource.HOSTILE, 1.6F, 0.68F);
            victim.m_213846_(Component.m_237113_(
                    "Three days have passed. Something has learned your scent."));
        }
    }

    /**
     * Makes up to 48 tries: a random angle and a radius from 16 to 26 give a preferred column at
     * the victim's height, which is searched 2 blocks sideways and 10 up or down. A result is
     * accepted only if its squared distance is at least 144, that is at least 12 blocks from the
     * victim. The walker is moved by every candidate tested.
     */
    private static Optional<Vec3> findHunterSpawn(ServerPlayer victim, SkinWalkerEntity walker) {
        for (int attempt = 0; attempt < 48; attempt++) {
            double angle = victim.m_217043_().m_188500_() * Math.PI * 2.0;
            double radius = 16.0 + victim.m_217043_().m_188500_() * 10.0;
            BlockPos preferred = BlockPos.m_274561_(victim.m_20185_() + Math.cos(angle) * radius,
                    victim.m_20186_(), victim.m_20189_() + Math.sin(angle) * radius);
            Optional<Vec3> safe = findNearbySafeSpawn(victim.m_284548_(), walker, preferred, 2, 10);
            if (safe.isPresent() && safe.get().m_82557_(victim.m_20182_()) >= 144.0) return safe;
        }
        return Optional.empty();
    }

    public boolean relocateSkinWalkerSafely(SkinWalkerEntity walker, ServerPlayer victim) {
        // Different levels return false before anything moves.
        if (walker.m_9236_() != victim.m_284548_()) return false;
        // The search moves the walker to each candidate, so it goes back where it stood when none fits.
        Vec3 start = walker.m_20182_();
        float yaw = walker.m_146908_(), pitch = walker.m_146909_();
        Optional<Vec3> safeSpawn = findHunterSpawn(victim, walker);
        Vec3 spawn = safeSpawn.orElse(start);
        walker.m_7678_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_, yaw, pitch);
        return safeSpawn.isPresent();
    }

    /**
     * Rings grow from radius 0, where only the center is tested, and each ring tests only its
     * perimeter: 8 times the radius in columns, so radius 2 gives 1 + 8 + 16 = 25 columns and,
     * with vertical radius 10, up to 525 candidates. A candidate needs a loaded position inside
     * the world border, a sturdy upward face below, and no fluid in its column. The entity is
     * moved to each passing candidate and stays wherever the last test left it.
     */
    private static Optional<Vec3> findNearbySafeSpawn(ServerLevel level, Entity entity, BlockPos preferred,
                                                      int horizontalRadius, int verticalRadius) {
        // Search outward ring by ring from the preferred position, top to bottom within each column.
        for (int radius = 0; radius <= horizontalRadius; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius) continue;
                    for (int dy = verticalRadius; dy >= -verticalRadius; dy--) {
                        BlockPos feet = preferred.m_7918_(dx, dy, dz);
                        if (!level.m_46805_(feet) || !level.m_6857_().m_61937_(feet)) continue;
                        if (!level.m_8055_(feet.m_7495_())
                                .m_60783_(level, feet.m_7495_(), Direction.UP)) continue;
                        boolean dry = true;
                        // The check runs up to the rounded-up height inclusive: for a height of
                        // 1.95 it tests blocks 0, 1 and 2 above the feet, one more than the height
                        // needs.
                        for (int part = 0; part <= Math.ceil(entity.m_20206_()); part++) {
                            if (!level.m_6425_(feet.m_6630_(part)).m_76178_()) {
                                dry = false;
                                break;
                            }
                        }
                        if (!dry) continue;
                        // Yaw and pitch are zeroed here; callers set the final rotation
                        // themselves.
                        entity.m_7678_(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5, 0.0F, 0.0F);
                        if (level.m_45786_(entity)) return Optional.of(entity.m_20182_());
                    }
                }
            }
        }
        return Optional.empty();
    }

    private void discardHunter(UUID victimId) {
        data.findHunt(victimId).ifPresent(record -> {
            // A record without both an id and a dimension has no walker to discard.
            if (record.skinWalkerId().isEmpty() || record.skinWalkerDimension().isEmpty()) return;
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, record.skinWalkerDimension().get());
            ServerLevel level = server.m_129880_(key);
            if (level != null) {
                Entity hunter = level.m_8791_(record.skinWalkerId().get());
                if (hunter != null) hunter.m_146870_();
            }
            // The hunt record itself is removed by the caller.
        });
    }

    /**
     * Returns true only when it sent the victim back; the player must have a session, be in limbo,
     * and be below the absolute y 120.
     */
    public boolean handleLimboFall(ServerPlayer victim) {
        IdentitySession session = find(victim.m_20148_()).orElse(null);
        if (session == null || victim.m_284548_().m_46472_() != SchismDimensions.LIMBO_HOSPITAL
                || victim.m_20186_() >= SKY_TRANSFER_Y) return false;
        BlockPos cell = data.cellOrigin(session.instanceId());
        victim.m_8999_(victim.m_284548_(), cell.m_123341_() + 0.5, cell.m_123342_() + 1,
                cell.m_123343_() + 0.5, victim.m_146908_(), 0.0F);
        victim.m_183634_();
        victim.m_213846_(Component.m_237113_(
                "The empty sky folds around you and returns you to intake. There is no escape by falling."));
        showCurrentObjective(victim, false);
        return true;
    }

    /**
     * Shows the first unmet step in a fixed order: wires, breaker, acid, bars, inner door, then
     * the final terminal. For example, 3 wires with the breaker not yet repaired gives "[1/4]
     * Install generator wires: 3/5". actionBar is true for the periodic hint from tick and false
     * for chat messages.
     */
    public void showCurrentObjective(ServerPlayer victim, boolean actionBar) {
        IdentitySession session = find(victim.m_20148_()).orElse(null);
        if (session == null) return;
        PuzzleProgress puzzle = session.puzzle();
        String objective;
        if (puzzle.insertedWires() == 0) {
            objective = "[1/4] Open the intake panel. Search separate departments for 5 wire cabinets and the relocated generator.";
        } else if (!puzzle.breakerRepaired()) {
            objective = "[1/4] Install generator wires: " + puzzle.insertedWires()
                    + "/5. Every objective moves after each hospital death.";
        } else if (!puzzle.acidSynthesized()) {
            objective = "[2/4] Find 4 separate reagent cabinets and the synthesis bench. Slot order: bottle, spider eye, tissue, gunpowder.";
        } else if (!puzzle.barsMelted()) {
            objective = "[3/4] Use the corrosive acid on the rusted quarantine bars in the east corridor.";
        } else if (!puzzle.hospitalExited()) {
            objective = "[4/4] The gate is open. Follow the corridor east and use the DISCHARGE door.";
        } else {
            objective = "[FINAL] Cross the balcony and use the FINAL DISCHARGE terminal. Jumping returns you to intake.";
        }
        victim.m_5661_(Component.m_237113_("OBJECTIVE: " + objective), actionBar);
    }

    /**
     * Returns early if any stack in the inventory's item list carries the guide marker, so at most
     * one guide is handed out by this method. Otherwise builds a named book with title, author and
     * four text pages and adds it to the inventory.
     */
    private static void ensureDischargeGuide(ServerPlayer victim) {
        for (ItemStack stack : victim.m_150109_().f_35974_) {
            // The boolean tag "SchismHospitalGuide" marks the guide; resetProgressionInventory
            // removes stacks by the same key.
            if (stack.m_41782_() && stack.m_41783_().m_128471_("SchismHospitalGuide")) return;
        }
        ItemStack guide = new ItemStack(Items.f_42615_);
        guide.m_41714_(Component.m_237113_("Patient Discharge Protocol"));
        CompoundTag tag = guide.m_41784_();
        tag.m_128379_("SchismHospitalGuide", true);
        tag.m_128359_("title", "Patient Discharge Protocol");
        tag.m_128359_("author", "LIMBO GENERAL HOSPITAL");
        tag.m_128379_("resolved", true);
        ListTag pages = new ListTag();
        // Each page is stored as a string tag holding a serialized JSON text component.
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(
                "PATIENT DISCHARGE\n\n1. Right-click the cracked intake panel in the padded cell. It cannot be mined.\n\nThe blue ward directory repeats your current objective."))));
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(
                "2. CIRCUIT\n\nFind five wire cabinets spread across separate departments. The generator and every cabinet move to new positions after each death."))));
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(
                "3. CHEMISTRY\n\nFour separate cabinets hold a bottle, spider eye, tissue sample, and gunpowder. Insert them at the relocated bench in that order."))));
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(
                "4. DISCHARGE\n\nUse acid on the quarantine bars, then use the inner door. Cross the balcony and use the FINAL DISCHARGE terminal. The void returns you to intake."))));
        tag.m_128365_("pages", pages);
        victim.m_150109_().m_36054_(guide);
    }

    /**
     * Walks every slot of the full container and empties those holding the guide, any puzzle item,
     * or four further item types. restoreVictimLocation calls ensureDischargeGuide afterwards, so
     * the removed guide is replaced with a fresh one.
     */
    private static void resetProgressionInventory(ServerPlayer victim) {
        for (int slot = 0; slot < victim.m_150109_().m_6643_(); slot++) {
            ItemStack stack = victim.m_150109_().m_8020_(slot);
            boolean guide = stack.m_41782_() && stack.m_41783_().m_128471_("SchismHospitalGuide");
            if (guide || stack.m_150930_(SchismItems.FRAYED_COPPER_WIRE.get())
                    || stack.m_150930_(SchismItems.CORROSIVE_ACID.get())
                    || stack.m_150930_(SchismItems.CRACKED_SOLVENT_BOTTLE.get())
                    || stack.m_150930_(SchismItems.PRESERVED_SPIDER_EYE.get())
                    || stack.m_150930_(SchismItems.TISSUE_SAMPLE.get())
                    || stack.m_150930_(SchismItems.REACTIVE_GUNPOWDER.get())
                    || stack.m_150930_(SchismItems.SYRINGE.get()) || stack.m_150930_(Items.f_42590_)
                    || stack.m_150930_(Items.f_42591_) || stack.m_150930_(Items.f_42583_)
                    || stack.m_150930_(Items.f_42403_)) {
                victim.m_150109_().m_6836_(slot, ItemStack.f_41583_);
            }
        }
    }

    /**
     * The respawn block is one above the cell origin, on the floor at dy 0 inside the intake cell.
     */
    private static void bindHospitalRespawn(ServerPlayer player, BlockPos cell) {
        player.m_9158_(SchismDimensions.LIMBO_HOSPITAL, cell.m_7494_(),
                player.m_146908_(), true, false);
    }

    /**
     * Returns null if the entity cannot be created or is not added; it is dressed in the captured
     * appearance and placed at the stored return position and rotation.
     */
    private HuskEntity spawnHusk(ServerLevel level, IdentitySession session) {
        HuskEntity husk = SchismEntities.HUSK.get().m_20615_(level);
        if (husk == null) return null;
        session.huskAppearance().apply(husk);
        husk.m_7678_(session.returnX(), session.returnY(), session.returnZ(),
                session.returnYaw(), session.returnPitch());
        return level.m_7967_(husk) ? husk : null;
    }

    /**
     * Acts only if the husk is currently loaded in the return level.
     */
    private void markHuskCorrupted(IdentitySession session) {
        ServerLevel level = returnLevel(session);
        if (level == null) return;
        session.huskId().map(level::m_8791_)
                .filter(HuskEntity.class::isInstance).map(HuskEntity.class::cast)
                .ifPresent(husk -> husk.setCorrupted(true));
    }

    /**
     * Loads the return chunk, takes the position from the old husk if found or else from the
     * stored return point, discards the husk, and spawns a skin flayer there. Only a successfully
     * added flayer clears the husk id and permanently clears the escrow, so a later escape hands
     * back nothing.
     */
    private void mutate(IdentitySession session) {
        ServerLevel level = returnLevel(session);
        if (level == null) return;
        ensureReturnChunkLoaded(level, session);
        Entity old = session.huskId().map(level::m_8791_).orElse(null);
        double x = old == null ? session.returnX() : old.m_20185_();
        double y = old == null ? session.returnY() : old.m_20186_();
        double z = old == null ? session.returnZ() : old.m_20189_();
        float yaw = old == null ? session.returnYaw() : old.m_146908_();
        if (old != null) old.m_146870_();
        SkinFlayerEntity flayer = SchismEntities.SKIN_FLAYER.get().m_20615_(level);
        if (flayer == null) return;
        flayer.setVictim(session.victimId());
        flayer.m_7678_(x, y, z, yaw, 0.0F);
        if (level.m_7967_(flayer)) {
            session.clearHuskId();
            session.setSkinFlayerId(flayer.m_20148_());
            session.inventoryEscrow().clearPermanently();
            SchismVoiceRuntime.stopReplay(session.victimId());
            data.m_77762_();
        }
    }

    /**
     * Runs every 100 ticks but only while the return position is already loaded; it does not load
     * it. In MUTATED a missing flayer is respawned at the return point; otherwise an existing
     * husk's corrupted flag is synced to the phase, or a missing husk is respawned with a new
     * replay.
     */
    private void repairMissingMimic(IdentitySession session, IdentityPhase phase) {
        ServerLevel level = returnLevel(session);
        if (level == null) return;
        BlockPos returnPosition = BlockPos.m_274561_(session.returnX(), session.returnY(), session.returnZ());
        if (!level.m_46805_(returnPosition)) return;
        if (phase == IdentityPhase.MUTATED) {
            Entity existing = session.skinFlayerId().map(level::m_8791_).orElse(null);
            if (!(existing instanceof SkinFlayerEntity)) {
                SkinFlayerEntity flayer = SchismEntities.SKIN_FLAYER.get().m_20615_(level);
                if (flayer != null) {
                    flayer.setVictim(session.victimId());
                    flayer.m_7678_(session.returnX(), session.returnY(), session.returnZ(),
                            session.returnYaw(), 0.0F);
                    if (level.m_7967_(flayer)) session.setSkinFlayerId(flayer.m_20148_());
                }
            }
        } else {
            Entity existing = session.huskId().map(level::m_8791_).orElse(null);
            if (existing instanceof HuskEntity husk) {
                husk.setCorrupted(phase == IdentityPhase.CORRUPTING);
            } else {
                HuskEntity replacementHusk = spawnHusk(level, session);
                if (replacementHusk != null) {
                    replacementHusk.setCorrupted(phase == IdentityPhase.CORRUPTING);
                    session.setHuskId(replacementHusk.m_20148_());
                    SchismVoiceRuntime.scheduleReplay(session.victimId(), replacementHusk);
                }
            }
        }
    }

    /**
     * Loads the return chunk first, so entities stored there can be found by id. A flayer is
     * vaporized, while any other entity stored under that id is discarded.
     */
    private void removeMimic(IdentitySession session, ServerLevel level) {
        ensureReturnChunkLoaded(level, session);
        session.huskId().map(level::m_8791_).ifPresent(Entity::m_146870_);
        session.skinFlayerId().map(level::m_8791_).ifPresent(entity -> {
            if (entity instanceof SkinFlayerEntity flayer) flayer.vaporizeForEscape();
            else entity.m_146870_();
        });
    }

    /**
     * Returns null when the stored dimension id has no loaded level.
     */
    private ServerLevel returnLevel(IdentitySession session) {
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, session.returnDimension());
        return server.m_129880_(key);
    }

    private static void ensureReturnChunkLoaded(ServerLevel level, IdentitySession session) {
        level.m_46745_(BlockPos.m_274561_(session.returnX(), session.returnY(), session.returnZ()));
    }

    /**
     * Rebuilds the whole instance from its current progress. It first discards five entity types
     * in the box, then fills the footprint with floor, ceiling, outer wall and air, which wipes
     * any earlier chests and blocks. Rooms, gates, stations and furniture are laid next, and only
     * the supplies that progress still needs are placed. Patients and possibly a guard spawn last.
     */
    private void prepareFoundationInstance(ServerLevel level, BlockPos origin, IdentitySession session) {
        HospitalLayout layout = HospitalLayout.create(session.victimId(), session.instanceId(),
                session.hospitalLayoutRevision());
        AABB oldStructure = new AABB(origin.m_7918_(HOSPITAL_MIN_X, 0, HOSPITAL_MIN_Z),
                origin.m_7918_(FINAL_TERMINAL_X + 1, HOSPITAL_CEILING_DY + 2, HOSPITAL_MAX_Z + 1));
        level.m_45976_(HospitalGuardEntity.class, oldStructure).forEach(Entity::m_146870_);
        level.m_45976_(HospitalPatientEntity.class, oldStructure).forEach(Entity::m_146870_);
        level.m_45976_(WardShadeEntity.class, oldStructure).forEach(Entity::m_146870_);
        level.m_45976_(SurgicalCrawlerEntity.class, oldStructure).forEach(Entity::m_146870_);
        level.m_45976_(ItemEntity.class, oldStructure).forEach(Entity::m_146870_);
        // Hospital footprint.
        for (int dx = HOSPITAL_MIN_X; dx <= HOSPITAL_MAX_X; dx++) {
            for (int dz = HOSPITAL_MIN_Z; dz <= HOSPITAL_MAX_Z; dz++) {
                for (int dy = 0; dy <= HOSPITAL_CEILING_DY; dy++) {
                    BlockPos target = origin.m_7918_(dx, dy, dz);
                    level.m_46747_(target);
                    boolean floor = dy == 0;
                    boolean ceiling = dy == HOSPITAL_CEILING_DY;
                    // Example: dx -6 or 46, or dz -16 or 16, becomes wall; interior positions at
                    // dy 1..6 become air.
                    boolean outerWall = dx == HOSPITAL_MIN_X || dx == HOSPITAL_MAX_X
                            || dz == HOSPITAL_MIN_Z || dz == HOSPITAL_MAX_Z;
                    setStructureBlock(level, target, floor ? SchismBlocks.HOSPITAL_FLOOR.get().m_49966_()
                            : ceiling ? SchismBlocks.HOSPITAL_CEILING.get().m_49966_()
                            : outerWall ? SchismBlocks.HOSPITAL_WALL.get().m_49966_()
                            : Blocks.f_50016_.m_49966_());
                }
            }
        }
        // The two walls at z -6 and z 6, together with the partition at x 4, close the intake cell
        // to x -5..3 and z -5..5, so the origin lies inside it.
        wallZ(level, origin, -6, -5, 4);
        wallZ(level, origin, 6, -5, 4);
        // Padded partition closing off the intake cell.
        for (int z = -6; z <= 6; z++) {
            for (int y = 1; y < HOSPITAL_CEILING_DY; y++) {
                setStructureBlock(level, origin.m_7918_(4, y, z),
                        SchismBlocks.PADDED_WALL.get().m_49966_());
            }
        }
        // The cracked panel at (4, 1, 0) is the block openIntakePanel accepts; the air above it
        // leaves a two-high opening once the panel is gone.
        setStructureBlock(level, origin.m_7918_(4, 1, 0),
                SchismBlocks.CRACKED_HOSPITAL_WALL.get().m_49966_());
        setStructureBlock(level, origin.m_7918_(4, 2, 0), Blocks.f_50016_.m_49966_());
        // Runs after the partition because its walls start at x 5 and so leave the partition
        // intact.
        repairRoomTopology(level, origin);
        // Fills z -3..3 at x 38, completing the x 38 wall that repairRoomTopology leaves open in
        // that strip.
        for (int z = -3; z <= 3; z++) {
            for (int y = 1; y < HOSPITAL_CEILING_DY; y++) {
                setStructureBlock(level, origin.m_7918_(QUARANTINE_X, y, z),
                        SchismBlocks.RUSTED_METAL.get().m_49966_());
            }
        }
        // The gate is 3 wide and 2 high; after the bars melt it is rebuilt as air, so a rebuild
        // never closes an opened gate.
        for (int z = -1; z <= 1; z++) {
            for (int y = 1; y <= 2; y++) {
                setStructureBlock(level, origin.m_7918_(QUARANTINE_X, y, z),
                        session.puzzle().barsMelted() ? Blocks.f_50016_.m_49966_()
                                : SchismBlocks.RUSTED_BARS.get().m_49966_());
            }
        }
        // The ward directory sits just east of the partition.
        setStructureBlock(level, origin.m_7918_(5, 1, 1), SchismBlocks.WARD_DIRECTORY.get().m_49966_());
        // Station positions come from the session's layout.
        setStructureBlock(level, origin.m_121955_(layout.generatorOffset()),
                SchismBlocks.GENERATOR_CONSOLE.get().m_49966_());
        setStructureBlock(level, origin.m_121955_(layout.chemistryOffset()),
                SchismBlocks.CHEMICAL_SYNTHESIS.get().m_49966_());
        // Furnish the wards and examination areas.
        placeBed(level, origin.m_7918_(7, 1, -13), Direction.SOUTH);
        placeBed(level, origin.m_7918_(10, 1, -13), Direction.SOUTH);
        placeBed(level, origin.m_7918_(13, 1, -13), Direction.SOUTH);
        for (int x : new int[] {8, 11, 14}) {
            setStructureBlock(level, origin.m_7918_(x, 1, -10),
                    Blocks.f_50281_.m_49966_());
        }
        placeIvStand(level, origin.m_7918_(6, 1, -10));
        placeIvStand(level, origin.m_7918_(12, 1, -10));
        placeRedCross(level, origin, 9, -15);
        for (int x : new int[] {7, 10, 13}) placeChair(level, origin.m_7918_(x, 1, 11), Direction.NORTH);
        for (int z = 7; z <= 13; z++) {
            setStructureBlock(level, origin.m_7918_(13, 1, z), Blocks.f_50472_.m_49966_());
        }
        setStructureBlock(level, origin.m_7918_(12, 1, 9), Blocks.f_50624_.m_49966_());
        placeBed(level, origin.m_7918_(22, 1, -12), Direction.SOUTH);
        placeTable(level, origin.m_7918_(19, 1, -9));
        placeTable(level, origin.m_7918_(26, 1, -9));
        placeIvStand(level, origin.m_7918_(20, 1, -11));
        setStructureBlock(level, origin.m_7918_(24, 1, -13), Blocks.f_50256_.m_49966_());
        setStructureBlock(level, origin.m_7918_(25, 1, -13), Blocks.f_50256_.m_49966_());
        // Supply chests for the remaining wires and reagents, at the layout's positions.
        int remainingWires = PuzzleProgress.REQUIRED_WIRES - session.puzzle().insertedWires();
        for (int i = 0; i < remainingWires; i++) {
            placeSupplyChest(level, origin.m_121955_(layout.wireOffsets().get(i)), "MISPLACED CIRCUIT WIRE " + (i + 1) + "/"
                    + remainingWires, new ItemStack(SchismItems.FRAYED_COPPER_WIRE.get()));
        }
        // Before synthesis all four reagents are placed. After synthesis but before the bars melt,
        // one acid chest at the first reagent offset replaces acid lost during the reset;
        // afterwards nothing is placed.
        if (!session.puzzle().acidSynthesized()) {
            ItemStack[] reagents = new ItemStack[] {
                    new ItemStack(SchismItems.CRACKED_SOLVENT_BOTTLE.get()),
                    new ItemStack(SchismItems.PRESERVED_SPIDER_EYE.get()),
                    new ItemStack(SchismItems.TISSUE_SAMPLE.get()),
                    new ItemStack(SchismItems.REACTIVE_GUNPOWDER.get())
            };
            String[] labels = new String[] { "REAGENT 1: SOLVENT BOTTLE", "REAGENT 2: OCULAR CATALYST",
                    "REAGENT 3: TISSUE SAMPLE", "REAGENT 4: REACTIVE POWDER" };
            for (int i = 0; i < reagents.length; i++) {
                placeSupplyChest(level, origin.m_121955_(layout.reagentOffsets().get(i)), labels[i], reagents[i]);
            }
        } else if (!session.puzzle().barsMelted()) {
            placeSupplyChest(level, origin.m_121955_(layout.reagentOffsets().get(0)),
                    "RECOVERED CORROSIVE ACID", new ItemStack(SchismItems.CORROSIVE_ACID.get()));
        }
        // A loot-table-backed medical locker.
        BlockPos medicalLocker = origin.m_121955_(layout.medicalOffset());
        setStructureBlock(level, medicalLocker, Blocks.f_50087_.m_49966_());
        RandomizableContainerBlockEntity.m_222766_(level, level.f_46441_, medicalLocker,
                new ResourceLocation("schism", "chests/medical_locker"));
        // Morgue drawers, an examination table, and ceiling lights.
        for (int z : new int[]{-13, -10, -7}) {
            setStructureBlock(level, origin.m_7918_(36, 1, z), SchismBlocks.MORGUE_DRAWERS.get().m_49966_());
            setStructureBlock(level, origin.m_7918_(36, 2, z), SchismBlocks.MORGUE_DRAWERS.get().m_49966_());
        }
        placeTable(level, origin.m_7918_(32, 1, -10));
        // The light over the intake is always lit.
        placeLight(level, origin, 0, 0, true);
        // Corridor lights at x 8, 14, 20, 26, 32, 38 and 44; the first stays lit, and the rest
        // stay dark until the breaker is repaired.
        for (int x = 8; x <= 44; x += 6) {
            placeLight(level, origin, x, 0, x == 8 || session.puzzle().breakerRepaired());
        }
        // Wing lights line up with the door openings at x 10, 21 and 33 in the z ±3 walls.
        for (int x : new int[]{10, 21, 33}) {
            placeLight(level, origin, x, -10, session.puzzle().breakerRepaired());
            placeLight(level, origin, x, 10, session.puzzle().breakerRepaired());
        }
        // A walkable balcony outside the east wall.
        for (int x = HOSPITAL_MAX_X + 1; x <= FINAL_TERMINAL_X; x++) {
            for (int z = -3; z <= 3; z++) {
                setStructureBlock(level, origin.m_7918_(x, 0, z), SchismBlocks.HOSPITAL_FLOOR.get().m_49966_());
                if (Math.abs(z) == 3) setStructureBlock(level, origin.m_7918_(x, 1, z), Blocks.f_50183_.m_49966_());
            }
        }
        repairDischargeCorridor(level, origin);
        spawnBedPatients(level, origin, session);
        // Skipped while a replacement is pending, because tickGuardReplacement will spawn the
        // guard and clear the flag.
        if (!session.guardReplacementScheduled()) spawnHospitalGuard(level, origin, session, layout);
    }

    /**
     * Searches 5 blocks sideways and 2 up or down around the layout's guard offset; returns false
     * when nothing fits or the guard is not added.
     */
    private static boolean spawnHospitalGuard(ServerLevel level, BlockPos origin,
                                              IdentitySession session, HospitalLayout layout) {
        HospitalGuardEntity guard = SchismEntities.HOSPITAL_GUARD.get().m_20615_(level);
        if (guard == null) return false;
        Optional<Vec3> safe = findNearbySafeSpawn(level, guard,
                origin.m_121955_(layout.guardOffset()), 5, 2);
        if (safe.isEmpty()) return false;
        Vec3 spawn = safe.get();
        guard.setSessionVictim(session.victimId());
        guard.m_7678_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_, 0.0F, 0.0F);
        guard.m_21530_();
        return level.m_7967_(guard);
    }

    private static void spawnBedPatients(ServerLevel level, BlockPos origin, IdentitySession session) {
        BlockPos[] bedHeads = new BlockPos[] {
                origin.m_7918_(7, 1, -13).m_121945_(Direction.SOUTH),
                origin.m_7918_(10, 1, -13).m_121945_(Direction.SOUTH),
                origin.m_7918_(13, 1, -13).m_121945_(Direction.SOUTH),
                origin.m_7918_(22, 1, -12).m_121945_(Direction.SOUTH)
        };
        // Deterministically vary which bed patients are dangerous per abductee and layout revision.
        long seed = session.victimId().getMostSignificantBits()
                ^ Long.rotateLeft(session.victimId().getLeastSignificantBits(), 21);
        // The six masks are every way to choose two of the four beds: bits 0 and 1, 0 and 2, 0 and
        // 3, 1 and 2, 1 and 3, 2 and 3.
        ArrayList<Integer> pairs = new ArrayList<>(
                List.of(0b000011, 0b000101, 0b001001, 0b000110, 0b001010, 0b001100));
        // The shuffle order is fixed per victim by the seed, so only the revision changes the
        // choice.
        Collections.shuffle(pairs, new Random(seed));
        // Revisions 0 to 5 visit all six pairs before repeating, and floorMod keeps negative
        // revisions in range.
        int dangerousMask = pairs.get(Math.floorMod(session.hospitalLayoutRevision(), pairs.size()));
        for (int index = 0; index < bedHeads.length; index++) {
            HospitalPatientEntity patient = SchismEntities.HOSPITAL_PATIENT.get().m_20615_(level);
            if (patient == null) continue;
            patient.bindToBed(session.victimId(), bedHeads[index], Direction.SOUTH,
                    (dangerousMask & (1 << index)) != 0);
            // A patient is added only if its bed is intact and it fits without collision;
            // otherwise that bed stays empty.
            if (patient.hasIntactBed() && level.m_45786_(patient)) level.m_7967_(patient);
        }
    }

    /**
     * All builder writes go through here so they share one update flag.
     */
    private static void setStructureBlock(ServerLevel level, BlockPos pos, BlockState state) {
        level.m_7731_(pos, state, 2);
    }

    /**
     * Runs along x at fixed z, from dy 1 to dy 6.
     */
    private static void wallZ(ServerLevel level, BlockPos origin, int z, int minX, int maxX) {
        for (int x = minX; x <= maxX; x++) {
            for (int y = 1; y < HOSPITAL_CEILING_DY; y++) {
                setStructureBlock(level, origin.m_7918_(x, y, z), SchismBlocks.HOSPITAL_WALL.get().m_49966_());
            }
        }
    }

    private static void wallX(ServerLevel level, BlockPos origin, int x, int minZ, int maxZ) {
        for (int z = minZ; z <= maxZ; z++) {
            for (int y = 1; y < HOSPITAL_CEILING_DY; y++) {
                setStructureBlock(level, origin.m_7918_(x, y, z), SchismBlocks.HOSPITAL_WALL.get().m_49966_());
            }
        }
    }

    /**
     * Builds two east–west walls at z ±3 from x 5 to 37 with doorways at x 10, 21 and 33, and
     * north–south walls at x 15, 28 and 38 that leave the z -3..3 strip open. It then clears x
     * 39..46 wherever |z| > 3 at every height, floor and ceiling included. Because the strip at x
     * 38 is never touched, calling this again keeps a melted gate open.
     */
    private static void repairRoomTopology(ServerLevel level, BlockPos origin) {
        wallZWithDoors(level, origin, -3, 5, 37, 10, 21, 33);
        wallZWithDoors(level, origin, 3, 5, 37, 10, 21, 33);
        for (int x : new int[] {15, 28, QUARANTINE_X}) {
            wallX(level, origin, x, -15, -4);
            wallX(level, origin, x, 4, 15);
        }
        for (int x = QUARANTINE_X + 1; x <= DISCHARGE_X; x++) {
            for (int z = HOSPITAL_MIN_Z; z <= HOSPITAL_MAX_Z; z++) {
                // Example: x 40 at z 5 is cleared from dy 0 to dy 7, while z 3 at that x is kept
                // for the corridor wall.
                if (Math.abs(z) > 3) {
                    for (int y = 0; y <= HOSPITAL_CEILING_DY; y++) {
                        BlockPos pos = origin.m_7918_(x, y, z);
                        level.m_46747_(pos);
                        setStructureBlock(level, pos, Blocks.f_50016_.m_49966_());
                    }
                }
            }
        }
    }

    /**
     * Each door is a two-high air gap cut into the finished wall.
     */
    private static void wallZWithDoors(ServerLevel level, BlockPos origin, int z, int minX, int maxX,
                                       int... doors) {
        wallZ(level, origin, z, minX, maxX);
        for (int door : doors) {
            setStructureBlock(level, origin.m_7918_(door, 1, z), Blocks.f_50016_.m_49966_());
            setStructureBlock(level, origin.m_7918_(door, 2, z), Blocks.f_50016_.m_49966_());
        }
    }

    /**
     * Lights hang one block below the ceiling.
     */
    private static void placeLight(ServerLevel level, BlockPos origin, int x, int z, boolean lit) {
        setStructureBlock(level, origin.m_7918_(x, HOSPITAL_CEILING_DY - 1, z),
                SchismBlocks.HOSPITAL_LIGHT.get().m_49966_().m_61124_(HospitalLightBlock.LIT, lit));
    }

    /**
     * Scans only the dy 6 layer of the footprint x -6..46, and switches only hospital lights that
     * are still unlit.
     */
    private static void powerHospital(ServerLevel level, BlockPos origin) {
        for (int x = HOSPITAL_MIN_X; x <= HOSPITAL_MAX_X; x++) {
            for (int z = HOSPITAL_MIN_Z; z <= HOSPITAL_MAX_Z; z++) {
                BlockPos pos = origin.m_7918_(x, HOSPITAL_CEILING_DY - 1, z);
                BlockState state = level.m_8055_(pos);
                if (state.m_60713_(SchismBlocks.HOSPITAL_LIGHT.get()) && !state.m_61143_(HospitalLightBlock.LIT)) {
                    level.m_46597_(pos, state.m_61124_(HospitalLightBlock.LIT, true));
                }
            }
        }
    }

    /**
     * Only positions still holding bars change; each one emits a level event with its state before
     * becoming air, and the corridor is re-laid afterwards.
     */
    private static void openQuarantineGate(ServerLevel level, BlockPos origin) {
        for (int z = -1; z <= 1; z++) {
            for (int y = 1; y <= 2; y++) {
                BlockPos pos = origin.m_7918_(QUARANTINE_X, y, z);
                if (level.m_8055_(pos).m_60713_(SchismBlocks.RUSTED_BARS.get())) {
                    level.m_46796_(2001, pos, Block.m_49956_(level.m_8055_(pos)));
                    level.m_46597_(pos, Blocks.f_50016_.m_49966_());
                }
            }
        }
        repairDischargeCorridor(level, origin);
    }

    /**
     * Re-runs the room layout, walls the corridor at z ±3 from x 39 to 45, clears x 39..45, z
     * -2..2, dy 1..5, and places both door panels.
     */
    private static void repairDischargeCorridor(ServerLevel level, BlockPos origin) {
        repairRoomTopology(level, origin);
        for (int x = QUARANTINE_X + 1; x < DISCHARGE_X; x++) {
            for (int y = 1; y < HOSPITAL_CEILING_DY; y++) {
                setStructureBlock(level, origin.m_7918_(x, y, -3), SchismBlocks.HOSPITAL_WALL.get().m_49966_());
                setStructureBlock(level, origin.m_7918_(x, y, 3), SchismBlocks.HOSPITAL_WALL.get().m_49966_());
            }
        }
        for (int x = QUARANTINE_X + 1; x < DISCHARGE_X; x++) {
            for (int z = -2; z <= 2; z++) {
                for (int y = 1; y < HOSPITAL_CEILING_DY - 1; y++) {
                    setStructureBlock(level, origin.m_7918_(x, y, z), Blocks.f_50016_.m_49966_());
                }
            }
        }
        // Door panels sit at x 46 and x 54, matching the two checks in leaveHospital.
        placeDischargeDoor(level, origin.m_7918_(DISCHARGE_X, 1, 0));
        placeDischargeDoor(level, origin.m_7918_(FINAL_TERMINAL_X, 1, 0));
    }

    /**
     * Three panel columns from z -1 to 1, each with a lower and an upper half.
     */
    private static void placeDischargeDoor(ServerLevel level, BlockPos lower) {
        for (int z = -1; z <= 1; z++) {
            BlockPos panel = lower.m_7918_(0, 0, z);
            setStructureBlock(level, panel, SchismBlocks.ELEVATOR_BOUNDARY.get().m_49966_()
                    .m_61124_(ElevatorBoundaryBlock.HALF, DoubleBlockHalf.LOWER));
            setStructureBlock(level, panel.m_7494_(), SchismBlocks.ELEVATOR_BOUNDARY.get().m_49966_()
                    .m_61124_(ElevatorBoundaryBlock.HALF, DoubleBlockHalf.UPPER));
        }
    }

    /**
     * Accepts the 3-wide, 2-high door face: with origin (100, 64, 0) and relativeX 46, x must be
     * 146, y 65 or 66, and z -1 to 1.
     */
    private static boolean isDischargeDoorPanel(BlockPos origin, BlockPos interactionPos, int relativeX) {
        return interactionPos.m_123341_() == origin.m_123341_() + relativeX
                && interactionPos.m_123342_() >= origin.m_123342_() + 1
                && interactionPos.m_123342_() <= origin.m_123342_() + 2
                && Math.abs(interactionPos.m_123343_() - origin.m_123343_()) <= 1;
    }

    /**
     * The head goes one block toward facing, so a foot at z -13 facing south has its head at z
     * -12, which is where spawnBedPatients binds patients.
     */
    private static void placeBed(ServerLevel level, BlockPos foot, Direction facing) {
        BlockState footState = Blocks.f_50066_.m_49966_()
                .m_61124_(BedBlock.f_49440_, BedPart.FOOT).m_61124_(BedBlock.f_54117_, facing);
        BlockState headState = footState.m_61124_(BedBlock.f_49440_, BedPart.HEAD);
        setStructureBlock(level, foot, footState);
        setStructureBlock(level, foot.m_121945_(facing), headState);
    }

    private static void placeChair(ServerLevel level, BlockPos pos, Direction facing) {
        setStructureBlock(level, pos, Blocks.f_50284_.m_49966_()
                .m_61124_(BlockStateProperties.f_61374_, facing));
    }

    /**
     * A two-block stack at the given position.
     */
    private static void placeTable(ServerLevel level, BlockPos pos) {
        setStructureBlock(level, pos, Blocks.f_50183_.m_49966_());
        setStructureBlock(level, pos.m_7494_(), Blocks.f_50650_.m_49966_());
    }

    /**
     * A three-block stack from the given position upward.
     */
    private static void placeIvStand(ServerLevel level, BlockPos pos) {
        setStructureBlock(level, pos, Blocks.f_50183_.m_49966_());
        setStructureBlock(level, pos.m_7494_(), Blocks.f_50183_.m_49966_());
        setStructureBlock(level, pos.m_6630_(2), Blocks.f_50489_.m_49966_());
    }

    /**
     * A plus shape: a bar at dy 3 from x-1 to x+1 and a column from dy 2 to dy 4, sharing the
     * center block.
     */
    private static void placeRedCross(ServerLevel level, BlockPos origin, int x, int z) {
        for (int dx = -1; dx <= 1; dx++) {
            setStructureBlock(level, origin.m_7918_(x + dx, 3, z), Blocks.f_50504_.m_49966_());
        }
        for (int y = 2; y <= 4; y++) {
            setStructureBlock(level, origin.m_7918_(x, y, z), Blocks.f_50504_.m_49966_());
        }
    }

    /**
     * Places a chest facing north, names it when its block entity is a named container, and fills
     * slots from 0, skipping empty stacks; one supply goes into slot 0.
     */
    private static void placeSupplyChest(ServerLevel level, BlockPos pos, String name, ItemStack... supplies) {
        setStructureBlock(level, pos, Blocks.f_50087_.m_49966_()
                .m_61124_(BlockStateProperties.f_61374_, Direction.NORTH));
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof BaseContainerBlockEntity named) {
            named.m_58638_(Component.m_237113_(name));
        }
        if (blockEntity instanceof Container container) {
            int slot = 0;
            for (ItemStack supply : supplies) if (!supply.m_41619_()) container.m_6836_(slot++, supply);
            container.m_6596_();
        }
    }
}
