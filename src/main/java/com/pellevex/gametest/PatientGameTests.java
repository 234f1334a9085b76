/*
 * Game tests for the hospital patient bed trap, each building a fresh BedFixture that places a
 * two-block bed, a damage-counting test player and a patient bound to that player and bed. Tests
 * move the player through positions, game modes and block changes, then call springAt to see which
 * contacts wake the patient. Other tests tick the patient to check the delayed lunge, its single
 * hit, and what survives a save and a reload into another entity. Each fixture is closed by
 * try-with-resources, removing its patient and player before the next facing or scenario builds
 * another.
 */
package com.pellevex.gametest;

import com.mojang.authlib.GameProfile;
import com.pellevex.entity.HospitalPatientEntity;
import com.pellevex.registry.SchismEntities;
import com.pellevex.world.SchismDimensions;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("schism")
@PrefixGameTestTemplate(false)
public final class PatientGameTests {

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void onlyGroundedContactOnEitherMattressHalfCanWakePatient(GameTestHelper helper) {
        // Each horizontal facing gets its own fixture, because the foot position and any
        // orientation checks depend on which way the bed points.
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            try (BedFixture fixture = new BedFixture(helper, facing)) {
                // Both halves are covered: springAt must accept the mattress top on head and foot
                // alike, yet reject the three near misses that follow.
                for (BlockPos half : new BlockPos[]{fixture.head, fixture.foot}) {
                    fixture.standOn(half);
                    helper.m_246336_(fixture.patient.isStandingOnPatient(fixture.victim),
                            "Mattress contact rejected on " + facing + " bed half " + half);
                    // Only the flag passed to m_6853_ changes from the accepted position; the
                    // check is labelled airborne, and the flag is restored before the next case.
                    fixture.victim.m_6853_(false);
                    fixture.assertSafe("airborne above the mattress");
                    fixture.victim.m_6853_(true);
                    // Mattress contact is at block y + 0.5625, as standOn places it; y + 0.8 lifts
                    // the player 0.2375 above that, and y - 0.5 drops it below the block's base.
                    fixture.victim.m_6034_(
                            fixture.victim.m_20185_(), half.m_123342_() + 0.8, fixture.victim.m_20189_());
                    fixture.assertSafe("above the mattress collision surface");
                    fixture.victim.m_6034_(
                            fixture.victim.m_20185_(), half.m_123342_() - 0.5, fixture.victim.m_20189_());
                    fixture.assertSafe("under the mattress");
                }

                // Each case starts again from the head centre, so offsets from earlier cases never
                // stack.
                fixture.standOn(fixture.head);
                Direction side = facing.m_122427_();
                // Shifting the centre 0.55 toward side puts it at 1.05 from the block's near edge,
                // past the mattress, while a player box about 0.6 wide still reaches back over it.
                fixture.victim.m_6034_(
                        fixture.victim.m_20185_() + side.m_122429_() * 0.55,
                        fixture.victim.m_20186_(),
                        fixture.victim.m_20189_() + side.m_122431_() * 0.55);
                fixture.assertSafe("beside the mattress with an overlapping player bounding box");

                fixture.standOn(fixture.head);
                // A 0.47 shift keeps the centre at 0.97, just inside the block edge, and springAt
                // must still refuse this rim contact.
                fixture.victim.m_6034_(
                        fixture.victim.m_20185_() + side.m_122429_() * 0.47,
                        fixture.victim.m_20186_(),
                        fixture.victim.m_20189_() + side.m_122431_() * 0.47);
                fixture.assertSafe("touching only the outside rim of the mattress");

                fixture.standOn(fixture.head);
                // The flag is cleared again before the game mode checks, so only one condition
                // differs from the accepted case at a time.
                fixture.victim.m_150110_().f_35935_ = true;
                fixture.assertSafe("flying over the mattress");
                fixture.victim.m_150110_().f_35935_ = false;
                fixture.victim.m_143403_(GameType.CREATIVE);
                fixture.assertSafe("creative player");
                fixture.victim.m_143403_(GameType.SPECTATOR);
                fixture.assertSafe("spectator player");
                fixture.victim.m_143403_(GameType.SURVIVAL);

                fixture.standOn(fixture.head);
                // Binding to a random UUID keeps the patient armed but pointed at another player,
                // so the victim standing on it must not set it off.
                fixture.patient.bindToBed(UUID.randomUUID(), fixture.head, facing, true);
                fixture.assertSafe("a different session's player");
                // Rebinding with false makes a decoy: springAt must return false, and the patient
                // must stay both sleeping and not awake.
                fixture.patient.bindToBed(fixture.victim.m_20148_(), fixture.head, facing, false);
                helper.m_277053_(fixture.patient.springAt(fixture.victim),
                        "A harmless decoy became lethal when stepped on");
                helper.m_246336_(fixture.patient.m_5803_() && !fixture.patient.isAwake(),
                        "A harmless decoy left its sleeping pose");
            }
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void patientRequiresAnIntactCorrectlyOrientedBed(GameTestHelper helper) {
        try (BedFixture fixture = new BedFixture(helper, Direction.SOUTH)) {
            fixture.standOn(fixture.head);
            // The foot is overwritten while the head stays, so the bed is incomplete but the
            // patient's saved head position still holds a bed block.
            helper.m_177100_().m_7731_(fixture.foot, Blocks.f_50016_.m_49966_(), 2);
            fixture.assertSafe("a missing foot half");

            // placeBed restores both halves before each case, so only one defect is present at a
            // time.
            fixture.placeBed();
            // A foot half facing NORTH while the head faces SOUTH forms a bed whose halves
            // disagree in direction.
            helper.m_177100_().m_7731_(fixture.foot,
                    Blocks.f_50066_.m_49966_()
                            .m_61124_(BedBlock.f_49440_, BedPart.FOOT)
                            .m_61124_(BedBlock.f_54117_, Direction.NORTH), 2);
            fixture.assertSafe("a reversed foot half");

            // The head is replaced last, on a restored bed, leaving the saved mattress position
            // filled with a non-bed block.
            fixture.placeBed();
            helper.m_177100_().m_7731_(fixture.head, Blocks.f_50069_.m_49966_(), 2);
            fixture.assertSafe("a stone block at the saved mattress position");
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void openingChestBesidePatientIsSafe(GameTestHelper helper) {
        try (BedFixture fixture = new BedFixture(helper, Direction.SOUTH)) {
            // The chest sits beside the head with a support block under it, and the player is
            // placed half a block off the chest's own block on z.
            BlockPos chest = fixture.head.m_122029_();
            helper.m_177100_().m_7731_(chest.m_7495_(), Blocks.f_50069_.m_49966_(), 2);
            helper.m_177100_().m_7731_(chest, Blocks.f_50087_.m_49966_(), 2);
            fixture.victim.m_7678_(
                    chest.m_123341_() + 0.5, chest.m_123342_(), chest.m_123343_() - 0.5, 0, 0);
            fixture.victim.m_6853_(true);
            // The chest is opened through the block state's own interaction call, not a direct
            // menu open, so any hook on that path is exercised.
            InteractionResult result = helper.m_177100_().m_8055_(chest).m_60664_(
                    helper.m_177100_(), fixture.victim, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.m_82512_(chest), Direction.NORTH, chest, false));
            // Success needs both an accepted interaction and a container menu that differs from
            // the player's own inventory menu.
            helper.m_246336_(result.m_19077_() && fixture.victim.f_36096_ != fixture.victim.f_36095_,
                    "The nearby chest did not open through ordinary block interaction");
            fixture.assertSafe("opening the chest beside the bed");
            // Closing the chest menu before the fixture closes leaves no open menu on the player
            // being removed.
            fixture.victim.m_6915_();
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void patientLungeHitsOnceOnSeventhTickAfterLeavingMattress(GameTestHelper helper) {
        try (BedFixture fixture = new BedFixture(helper, Direction.SOUTH)) {
            fixture.trigger();
            // Right after the trigger the victim must not yet carry the effect; it is checked
            // again on tick 4.
            helper.m_277053_(fixture.victim.m_21023_(MobEffects.f_216964_),
                    "Visual shock hid the patient before its rise animation");
            // The victim stands three blocks along x from the head at mattress height, off the bed
            // but near enough for the strike.
            fixture.victim.m_6034_(
                    fixture.head.m_123341_() + 3.0,
                    fixture.head.m_123342_() + 0.5625,
                    fixture.head.m_123343_() + 0.5);

            // Ticks 1 through 6 are windup: the victim must stay alive with no damage call at all,
            // not merely with damage that failed.
            for (int tick = 1; tick < 7; tick++) {
                fixture.patient.m_8119_();
                helper.m_246336_(fixture.victim.m_6084_() && fixture.victim.damageAttempts == 0,
                        "The lunge struck early on windup tick " + tick);
                if (tick == 4) {
                    helper.m_246336_(fixture.victim.m_21023_(MobEffects.f_216964_),
                            "The patient finished rising without its visual shock");
                }
            }
            // The seventh tick must kill, with exactly one damage call whose amount is finite and
            // below Float.MAX_VALUE.
            fixture.patient.m_8119_();
            helper.m_277053_(fixture.victim.m_6084_(), "The seventh-tick lunge did not kill its victim");
            helper.m_246336_(fixture.victim.damageAttempts == 1
                            && Float.isFinite(fixture.victim.lastDamage)
                            && fixture.victim.lastDamage < Float.MAX_VALUE,
                    "Patient damage was repeated or used effectively unbounded damage");

            // Twenty more ticks must add no damage call, and springAt must stay false, so a spent
            // patient neither strikes again nor rearms.
            for (int tick = 0; tick < 20; tick++) fixture.patient.m_8119_();
            helper.m_246336_(fixture.victim.damageAttempts == 1,
                    "A spent patient attacked more than once");
            helper.m_277053_(fixture.patient.springAt(fixture.victim),
                    "A spent patient rearmed itself");
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void patientStrikeRespectsReachWallsAndPlayerState(GameTestHelper helper) {
        // Each of the six scenarios triggers a fresh trap, changes one condition, runs the full
        // seven-tick lunge and expects the victim untouched.
        for (int scenario = 0; scenario < 6; scenario++) {
            try (BedFixture fixture = new BedFixture(helper, Direction.SOUTH)) {
                fixture.trigger();
                switch (scenario) {
                    // Nine blocks along x, the victim is expected to be out of the lunge's reach.
                    case 0 -> fixture.victim.m_6034_(
                            fixture.head.m_123341_() + 9.0,
                            fixture.head.m_123342_() + 0.5625,
                            fixture.head.m_123343_() + 0.5);
                    case 1 -> {
                        // At 2.75 blocks the victim is in range, but a four-block stone column
                        // beside the head stands in the line the message calls visibility.
                        fixture.victim.m_6034_(
                                fixture.head.m_123341_() + 2.75,
                                fixture.head.m_123342_() + 0.5625,
                                fixture.head.m_123343_() + 0.5);
                        for (int y = 0; y < 4; y++) {
                            helper.m_177100_().m_7731_(
                                    fixture.head.m_122029_().m_6630_(y),
                                    Blocks.f_50069_.m_49966_(), 2);
                        }
                    }
                    case 2 -> fixture.victim.m_143403_(GameType.CREATIVE);
                    case 3 -> fixture.victim.m_143403_(GameType.SPECTATOR);
                    case 4 -> fixture.victim.m_9231_();
                    case 5 -> {
                        // Moving the victim into the LIMBO_HOSPITAL level leaves it in a different
                        // world from the patient.
                        ServerLevel other = helper.m_177100_().m_7654_()
                                .m_129880_(SchismDimensions.LIMBO_HOSPITAL);
                        // If that dimension is not registered the test fails here rather than
                        // passing without the cross-world case.
                        helper.m_246336_(other != null, "Missing dimension for cross-world lunge test");
                        fixture.victim.m_284127_(other);
                    }
                }
                fixture.finishLunge();
                helper.m_246336_(fixture.victim.m_6084_() && fixture.victim.damageAttempts == 0,
                        "Patient ignored reach, visibility or player lifecycle in scenario " + scenario);
            }
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void cancelledDamageDoesNotForceDeathOrRetry(GameTestHelper helper) {
        try (BedFixture fixture = new BedFixture(helper, Direction.SOUTH)) {
            // The victim still counts the damage call but returns false without applying it, so
            // health stays at maximum.
            fixture.victim.rejectDamage = true;
            fixture.trigger();
            fixture.finishLunge();
            for (int tick = 0; tick < 20; tick++) fixture.patient.m_8119_();
            // Alive at full health shows the patient did not fall back to killing the victim by
            // other means after the hit was declined.
            helper.m_246336_(fixture.victim.m_6084_()
                            && fixture.victim.m_21223_() == fixture.victim.m_21233_(),
                    "The patient forced death after damage was declined");
            helper.m_246336_(fixture.victim.damageAttempts == 1,
                    "A rejected hit was retried after the trap was spent");
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void patientPersistenceNeverReplaysAnInterruptedStrike(GameTestHelper helper) {
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            try (BedFixture fixture = new BedFixture(helper, facing)) {
                // The freshly bound, sleeping patient is saved, then loaded into a separate entity
                // so the restored state is checked apart from the live one.
                CompoundTag sleeping = new CompoundTag();
                fixture.patient.m_7380_(sleeping);
                HospitalPatientEntity restored = fixture.newPatient();
                try {
                    restored.m_7378_(sleeping);
                    // One tick after loading, the restored patient must still be armed, asleep and
                    // able to match its saved bed, checked from the foot half.
                    restored.m_8119_();
                    fixture.standOn(fixture.foot);
                    helper.m_246336_(restored.isArmed() && !restored.isAwake() && restored.m_5803_()
                                    && restored.isStandingOnPatient(fixture.victim),
                            "Sleeping patient lost its armed state or bed orientation after reload: "
                                    + facing);
                    helper.m_246336_(restored.springAt(fixture.victim),
                            "Reloaded patient could not trigger");

                    // The restored patient has just triggered, so this tag holds a windup in
                    // progress, loaded back into the fixture's patient.
                    CompoundTag windup = new CompoundTag();
                    restored.m_7380_(windup);
                    fixture.patient.m_7378_(windup);
                    // After twenty ticks the reloaded windup must have ended awake and disarmed
                    // without any damage call, so an interrupted strike is dropped on load.
                    for (int tick = 0; tick < 20; tick++) fixture.patient.m_8119_();
                    helper.m_246336_(fixture.patient.isAwake() && !fixture.patient.isArmed()
                                    && fixture.victim.damageAttempts == 0 && fixture.victim.m_6084_(),
                            "Reloaded windup replayed damage or rearmed a spent patient");
                    helper.m_277053_(fixture.patient.springAt(fixture.victim),
                            "Reloaded spent patient could trigger again");
                } finally {
                    // The restored entity is removed even when a check fails, since the fixture's
                    // close only removes its own patient.
                    restored.m_146870_();
                }
            }
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void replacedPlayerWithSameUuidCannotInheritPendingDeath(GameTestHelper helper) {
        try (BedFixture fixture = new BedFixture(helper, Direction.SOUTH)) {
            fixture.trigger();
            // A second player with the same UUID is placed at the victim's position before the
            // original is removed.
            DamageObservedPlayer replacement = new DamageObservedPlayer(
                    helper.m_177100_(), fixture.victim.m_20148_());
            replacement.m_7678_(
                    fixture.victim.m_20185_(), fixture.victim.m_20186_(), fixture.victim.m_20189_(),
                    0, 0);
            replacement.m_6853_(true);
            try {
                fixture.victim.m_146870_();
                fixture.finishLunge();
                // Neither player may take a damage call: matching the UUID alone must not carry
                // the pending strike over to the replacement.
                helper.m_246336_(replacement.m_6084_()
                                && replacement.damageAttempts == 0
                                && fixture.victim.damageAttempts == 0,
                        "An interrupted lunge damaged a removed player or its same-UUID replacement");
            } finally {
                replacement.m_146870_();
            }
        }
        helper.m_177412_();
    }

    private static final class DamageObservedPlayer extends ServerPlayer {
        /**
         * Counts every call to the damage method, including ones declined by rejectDamage.
         */
        private int damageAttempts;
        /**
         * Amount passed by the most recent damage call, kept even when the damage is declined.
         */
        private float lastDamage;
        private boolean rejectDamage;

        private DamageObservedPlayer(ServerLevel level, UUID id) {
            // The game profile pairs the given UUID with a fixed name, so tests can reuse a UUID
            // for a second player.
            super(level.m_7654_(), level, new GameProfile(id, "patient_test"));
            // A packet listener over a serverbound Connection is attached so the player can be
            // ticked and given game modes without a client.
            f_8906_ = new ServerGamePacketListenerImpl(
                    level.m_7654_(),
                    new Connection(PacketFlow.SERVERBOUND),
                    this);
            m_143403_(GameType.SURVIVAL);
            // Sixty ticks run in the constructor, before any test step touches the player.
            for (int tick = 0; tick < 60; tick++) m_8119_();
        }

        @Override
        public boolean m_6469_(DamageSource source, float amount) {
            ++damageAttempts;
            lastDamage = amount;
            // With rejectDamage set, the short-circuit skips the super call, so nothing is applied
            // and false is returned.
            return !rejectDamage && super.m_6469_(source, amount);
        }
    }

    /**
     * Owns one bed, one victim and one patient for a single scenario; close must run so they do
     * not leak into the next.
     */
    private static final class BedFixture implements AutoCloseable {
        private final GameTestHelper helper;
        private final BlockPos head;
        private final BlockPos foot;
        private final Direction facing;
        private final DamageObservedPlayer victim;
        private final HospitalPatientEntity patient;

        private BedFixture(GameTestHelper helper, Direction facing) {
            this.helper = helper;
            this.facing = facing;
            // The head is a fixed relative position; the foot is one block from it in the
            // direction derived from facing, so it moves with each facing.
            this.head = helper.m_177449_(new BlockPos(1, 1, 1));
            this.foot = head.m_121945_(facing.m_122424_());
            // Clears a 3 by 4 by 3 box around the head, from one block below-level sideways to
            // three above, covering the foot and the space above both halves.
            for (BlockPos position : BlockPos.m_121940_(
                    head.m_7918_(-1, 0, -1), head.m_7918_(1, 3, 1))) {
                helper.m_177100_().m_7731_(position, Blocks.f_50016_.m_49966_(), 2);
            }
            // The bed is placed before the player and patient exist, so bindToBed sees a complete
            // bed at head.
            placeBed();
            this.victim = new DamageObservedPlayer(
                    helper.m_177100_(), UUID.randomUUID());
            this.patient = newPatient();
            // The patient starts armed and bound to this victim's UUID, the state every test
            // begins from.
            patient.bindToBed(victim.m_20148_(), head, facing, true);
        }

        /**
         * Shared by the constructor and the reload test so both get patients of the same
         * registered type in the test level.
         */
        private HospitalPatientEntity newPatient() {
            HospitalPatientEntity entity =
                    SchismEntities.HOSPITAL_PATIENT.get().m_20615_(helper.m_177100_());
            helper.m_246336_(entity != null, "Could not create bed patient");
            return entity;
        }

        private void placeBed() {
            // Support blocks go under both halves first, since the cleared box does not reach
            // below them.
            helper.m_177100_().m_7731_(head.m_7495_(), Blocks.f_50069_.m_49966_(), 2);
            helper.m_177100_().m_7731_(foot.m_7495_(), Blocks.f_50069_.m_49966_(), 2);
            // Foot then head, each with the same facing, giving the orientation the patient is
            // bound with.
            helper.m_177100_().m_7731_(foot, Blocks.f_50066_.m_49966_()
                    .m_61124_(BedBlock.f_54117_, facing)
                    .m_61124_(BedBlock.f_49440_, BedPart.FOOT), 2);
            helper.m_177100_().m_7731_(head, Blocks.f_50066_.m_49966_()
                    .m_61124_(BedBlock.f_54117_, facing)
                    .m_61124_(BedBlock.f_49440_, BedPart.HEAD), 2);
        }

        private void standOn(BlockPos half) {
            // Centres the victim on the block at height 0.5625, the mattress surface used as the
            // accepted contact point.
            victim.m_7678_(
                    half.m_123341_() + 0.5, half.m_123342_() + 0.5625, half.m_123343_() + 0.5,
                    0, 0);
            // Resets the player's motion and the flag each case changes, so earlier cases do not
            // leak into this one.
            victim.m_20256_(Vec3.f_82478_);
            victim.m_6853_(true);
        }

        private void assertSafe(String situation) {
            // A safe contact must both be refused and leave the patient armed and asleep, so a
            // rejected touch never uses up the trap.
            helper.m_277053_(patient.springAt(victim), "Patient woke for " + situation);
            helper.m_246336_(patient.isArmed() && !patient.isAwake(),
                    "Rejected contact consumed the trap for " + situation);
        }

        private void trigger() {
            // Triggering always uses the head centre, the one contact every facing accepts.
            standOn(head);
            helper.m_246336_(patient.springAt(victim),
                    "Standing on the real mattress did not trigger the patient");
            // After one accepted contact the patient must be awake and disarmed, the state the
            // lunge tests tick from.
            helper.m_246336_(patient.isAwake() && !patient.isArmed(),
                    "Patient did not awaken exactly once");
        }

        private void finishLunge() {
            // Seven ticks match the windup plus the strike tick checked in the lunge test.
            for (int tick = 0; tick < 7; tick++) patient.m_8119_();
        }

        @Override
        public void close() {
            patient.m_146870_();
            victim.m_146870_();
        }
    }

    private PatientGameTests() {
    }
}
