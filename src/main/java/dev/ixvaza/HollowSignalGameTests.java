/*
 * GameTests for the Observer contact path, ObserverAbduction.tryContact, and what the identity
 * session service does after it. Each test builds a Fixture: a new TestPlayer at relative (5.5, 1,
 * 4.5) with yaw 180, an Observer at (5.5, 1, 6), and the service taken from SchismServices.
 * Closing the Fixture rolls back any session that is left, then removes the Observer and the
 * player. The tests cover a lethal contact through escrow, save and reload, reconnect, a hospital
 * death and escape; the conditions that block contact; a death canceled at two priorities; a Husk
 * spawn that is refused; and isolation from another player and from the hunt scheduler. Each test
 * calls helper.m_177412_ only after all its checks have passed and its fixture has been closed.
 */
package dev.ixvaza;

import com.mojang.authlib.GameProfile;
import com.pellevex.SchismServices;
import com.pellevex.entity.HuskEntity;
import com.pellevex.identity.SchismSavedData;
import com.pellevex.identity.ServerIdentitySessionService;
import com.pellevex.world.SchismDimensions;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("ixvaza")
@PrefixGameTestTemplate(false)
public final class HollowSignalGameTests {
    @GameTest(m_177046_ = "empty", m_177043_ = "hollow-contact", m_177042_ = 400)
    public static void lethalContactEscrowsOnceAndReconnects(GameTestHelper helper) {
        try (var fixture = new Fixture(helper)) {
            fixture.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42481_));
            fixture.player.m_6844_(EquipmentSlot.CHEST).m_41663_(Enchantments.f_44965_, 4);
            fixture.player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42747_));
            fixture.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42740_));
            fixture.player.m_6672_(InteractionHand.MAIN_HAND);
            fixture.player.m_150109_().m_36054_(new ItemStack(Items.f_42415_, 17));
            fixture.player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 600, 4));
            fixture.player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 600, 4));
            // This inventory snapshot is the baseline that escrow, the hospital death and escape
            // are all compared against.
            var original = fixture.player.m_150109_().m_36026_(new ListTag());
            helper.m_246336_(ObserverAbduction.tryContact(fixture.observer, fixture.player),
                    "Armored contact was not lethal");
            helper.m_277053_(fixture.player.m_6084_(), "Totem or resistance prevented the kill");
            // orElseThrow fails the test if the contact left no session.
            var session = fixture.service.find(fixture.player.m_20148_()).orElseThrow();
            helper.m_246336_(fixture.player.m_8963_() == SchismDimensions.LIMBO_HOSPITAL, "Respawn not bound");
            helper.m_246336_(fixture.player.m_150109_().m_7983_(), "Inventory was not escrowed before drops");
            helper.m_246336_(session.inventoryEscrow().save().m_128437_("Items", 10).equals(original),
                    "Escrow changed items");
            helper.m_246336_(fixture.husks() == 1L, "Body theft did not create exactly one Husk");
            // A second admission and a second contact must both be refused and must still leave
            // exactly one Husk.
            helper.m_277053_(fixture.service.abductOnDeath(fixture.player, "duplicate"),
                    "Duplicate admission accepted");
            helper.m_277053_(ObserverAbduction.tryContact(fixture.observer, fixture.player),
                    "Duplicate contact accepted");
            helper.m_246336_(fixture.husks() == 1L, "Duplicate Husk created");
            var data = SchismSavedData.get(helper.m_177100_().m_7654_());
            // Saves the data into an empty tag and loads it into a new object; the escrow must
            // come back equal.
            var reloaded = SchismSavedData.load(data.m_7176_(new CompoundTag()));
            var restored = reloaded.find(fixture.player.m_20148_()).orElseThrow();
            helper.m_246336_(restored.inventoryEscrow().save().equals(session.inventoryEscrow().save()),
                    "Save lost escrow");
            // Puts the loaded record back, so later steps and the revision check act on the same
            // object, restored.
            data.put(restored);
            // A reconnect is played as a new TestPlayer with the same UUID; restoring its location
            // has to put it in the hospital dimension.
            try (var reconnect = new TestPlayer(helper.m_177100_(), fixture.player.m_20148_())) {
                fixture.service.restoreVictimLocation(reconnect);
                helper.m_246336_(reconnect.m_284548_().m_46472_() == SchismDimensions.LIMBO_HOSPITAL,
                        "Reconnect bypassed admission");
                int revision = restored.hospitalLayoutRevision();
                // A death in the hospital must raise the layout revision by exactly one and keep
                // the escrowed items.
                fixture.service.restoreVictimAfterDeath(reconnect);
                helper.m_246336_(restored.hospitalLayoutRevision() == revision + 1,
                        "Hospital death did not reroll");
                helper.m_246336_(restored.inventoryEscrow().save().m_128437_("Items", 10).equals(original),
                        "Hospital death lost original inventory");
                // Five wire inserts, acid and melted bars finish the hospital. Escape must then
                // hand back exactly the original inventory and drop the session.
                for (int i = 0; i < 5; i++)
                    fixture.service.insertCircuitWire(reconnect);
                fixture.service.recordAcidSynthesized(reconnect);
                fixture.service.meltRustedBars(reconnect);
                helper.m_246336_(fixture.service.escape(reconnect), "Completed hospital could not escape");
                helper.m_246336_(reconnect.m_150109_().m_36026_(new ListTag()).equals(original),
                        "Escape duplicated or lost inventory");
                helper.m_246336_(fixture.service.find(reconnect.m_20148_()).isEmpty(),
                        "Escape retained session");
            }
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177043_ = "hollow-protection")
    public static void gazeRangeWallAndReceiverPreventContact(GameTestHelper helper) {
        try (var fixture = new Fixture(helper)) {
            // Yaw 0 faces +z, toward the Observer at z 6. Pitch is minus the degrees of atan2(dy,
            // horizontal distance): an eye 1.2 higher at 1.5 blocks away gives about -38.7.
            fixture.player.m_146922_(0F);
            var toObserver = fixture.observer.m_146892_().m_82546_(fixture.player.m_146892_());
            fixture.player.m_146926_((float) -Math.toDegrees(Math.atan2(toObserver.f_82480_,
                    Math.sqrt(toObserver.f_82479_ * toObserver.f_82479_ + toObserver.f_82481_ * toObserver.f_82481_))));
            helper.m_277053_(ObserverAbduction.tryContact(fixture.observer, fixture.player),
                    "Gaze did not block contact");
            // Turned away, with the Observer moved to z 11; contact must fail at that range, and
            // the Observer is moved back afterward.
            fixture.player.m_146922_(180F);
            fixture.player.m_146926_(0F);
            fixture.observer.m_146884_(fixture.observer.m_20182_().m_82520_(0, 0, 5));
            helper.m_277053_(ObserverAbduction.tryContact(fixture.observer, fixture.player),
                    "Looking away killed at a distance");
            fixture.observer.m_146884_(fixture.observer.m_20182_().m_82520_(0, 0, -5));
            // Column at x 5, z 5 from y 1 to 4 sits between the player at z 4.5 and the Observer
            // at z 6; the loop after the check clears it again.
            for (int y = 1; y <= 4; y++) helper.m_177107_(5, y, 5, Blocks.f_50069_);
            helper.m_277053_(ObserverAbduction.tryContact(fixture.observer, fixture.player),
                    "Contact passed through wall");
            for (int y = 1; y <= 4; y++) helper.m_177107_(5, y, 5, Blocks.f_50016_);
            // Creative and spectator modes must each refuse contact; survival is set again before
            // the ward check.
            fixture.player.m_143403_(GameType.CREATIVE);
            helper.m_277053_(ObserverAbduction.tryContact(fixture.observer, fixture.player),
                    "Creative player killed");
            fixture.player.m_143403_(GameType.SPECTATOR);
            helper.m_277053_(ObserverAbduction.tryContact(fixture.observer, fixture.player),
                    "Spectator killed");
            fixture.player.m_143403_(GameType.SURVIVAL);
            // The ward must block contact, and the player must stay alive with no session.
            Encounters.ward(fixture.player);
            helper.m_277053_(ObserverAbduction.tryContact(fixture.observer, fixture.player),
                    "Receiver protection bypassed");
            helper.m_246336_(fixture.player.m_6084_() && fixture.service.find(fixture.player.m_20148_()).isEmpty(),
                    "Protected contact stole body");
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177043_ = "hollow-cancel", m_177042_ = 400)
    public static void canceledDeathPreservesBodyAndInventory(GameTestHelper helper) {
        // HIGH and LOWEST decide whether the cancelling listener runs before or after other
        // listeners at higher priorities.
        cancellation(helper, EventPriority.HIGH);
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177043_ = "hollow-cancel-late", m_177042_ = 400)
    public static void lateCanceledDeathRollsBackAdmission(GameTestHelper helper) {
        cancellation(helper, EventPriority.LOWEST);
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177043_ = "hollow-admission-failure")
    public static void rejectedHuskSpawnRestoresInventory(GameTestHelper helper) {
        try (var fixture = new Fixture(helper)) {
            fixture.player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 11));
            var original = fixture.player.m_150109_().m_36026_(new ListTag());
            // Cancels joining only for a Husk whose victim id is this fixture's player, so other
            // entities still spawn.
            Consumer<EntityJoinLevelEvent> reject = event -> {
                var entity = event.getEntity();
                if (entity instanceof HuskEntity husk
                        && husk.victimId().filter(fixture.player.m_20148_()::equals).isPresent())
                    event.setCanceled(true);
            };
            MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGH, false, EntityJoinLevelEvent.class, reject);
            try {
                // With the Husk refused, contact must report failure and leave the player alive
                // with no Husk, no session and the same inventory.
                helper.m_277053_(ObserverAbduction.tryContact(fixture.observer, fixture.player),
                        "Admission failure still killed victim");
                helper.m_246336_(fixture.player.m_6084_()
                                && fixture.husks() == 0L
                                && fixture.service.find(fixture.player.m_20148_()).isEmpty(),
                        "Failed admission left a body or session");
                helper.m_246336_(fixture.player.m_150109_().m_36026_(new ListTag()).equals(original),
                        "Failed admission lost inventory");
            } finally {
                // Runs in finally, even when a check throws.
                MinecraftForge.EVENT_BUS.unregister(reject);
            }
        }
        helper.m_177412_();
    }

    /**
     * Registers, at the given priority, a listener that cancels the death event for the fixture
     * player only. Contact must then report failure, the player must be alive with no session and
     * no Husk, and both the inventory and the respawn must be unchanged.
     */
    private static void cancellation(GameTestHelper helper, EventPriority priority) {
        try (var fixture = new Fixture(helper)) {
            fixture.player.m_150109_().m_36054_(new ItemStack(Items.f_42616_, 11));
            var original = fixture.player.m_150109_().m_36026_(new ListTag());
            Consumer<LivingDeathEvent> cancel = event -> {
                if (event.getEntity() == fixture.player) event.setCanceled(true);
            };
            MinecraftForge.EVENT_BUS.addListener(priority, false, LivingDeathEvent.class, cancel);
            try {
                helper.m_277053_(ObserverAbduction.tryContact(fixture.observer, fixture.player),
                        "Canceled kill committed");
                helper.m_246336_(fixture.player.m_6084_(), "Canceled kill left zero health");
                helper.m_246336_(fixture.service.find(fixture.player.m_20148_()).isEmpty()
                                && fixture.husks() == 0L,
                        "Canceled kill left stolen body");
                helper.m_246336_(fixture.player.m_150109_().m_36026_(new ListTag()).equals(original),
                        "Canceled kill lost inventory");
                helper.m_277053_(fixture.player.m_8963_() == SchismDimensions.LIMBO_HOSPITAL,
                        "Canceled kill changed respawn");
            } finally {
                MinecraftForge.EVENT_BUS.unregister(cancel);
            }
        }
    }

    @GameTest(m_177046_ = "empty", m_177043_ = "hollow-isolation", m_177042_ = 400)
    public static void admissionIsVictimScopedAndLegacyClockStops(GameTestHelper helper) {
        // A second player with 9 items whose hunt record is made due with 999_999. After the
        // victim's contact and a service tick, the hunt's elapsed ticks must stay the same, with
        // no skin walker id.
        try (var fixture = new Fixture(helper);
             var other = new TestPlayer(helper.m_177100_(), UUID.randomUUID())) {
            other.m_150109_().m_36054_(new ItemStack(Items.f_42417_, 9));
            var data = SchismSavedData.get(other.f_8924_);
            var hunt = data.hunt(other.m_20148_());
            hunt.makeDue(999_999L);
            long before = hunt.elapsedTicks();
            helper.m_246336_(ObserverAbduction.tryContact(fixture.observer, fixture.player),
                    "Victim contact failed");
            fixture.service.tick();
            helper.m_246336_(hunt.elapsedTicks() == before && hunt.skinWalkerId().isEmpty(),
                    "Legacy scheduler still running");
            // The other player must stay alive, with no session and all 9 items.
            helper.m_246336_(other.m_6084_() && fixture.service.find(other.m_20148_()).isEmpty()
                            && other.m_150109_().m_18947_(Items.f_42417_) == 9,
                    "Abduction affected another player");
            // Once the victim has a session, available must report false for another attack.
            helper.m_277053_(ObserverAbduction.available(fixture.player), "Existing session accepted another attack");
            // Removes the hunt record made for the other player.
            data.removeHunt(other.m_20148_());
        }
        helper.m_177412_();
    }

    /**
     * A server player built without a client. Its packet listener wraps a serverbound Connection,
     * and it runs its own tick 60 times before any test step uses it.
     */
    private static final class TestPlayer extends ServerPlayer implements AutoCloseable {
        TestPlayer(ServerLevel level, UUID id) {
            super(level.m_7654_(), level, new GameProfile(id, "signal_test"));
            f_8906_ = new ServerGamePacketListenerImpl(level.m_7654_(),
                    new Connection(PacketFlow.SERVERBOUND), this);
            m_143403_(GameType.SURVIVAL);
            for (int i = 0; i < 60; i++) m_8119_();
        }

        /**
         * Closing removes the player entity from its level.
         */
        @Override
        public void close() {
            m_146870_();
        }
    }

    private static final class Fixture implements AutoCloseable {
        final TestPlayer player;
        final Observer observer;
        final ServerIdentitySessionService service;
        final ServerLevel origin;

        Fixture(GameTestHelper helper) {
            origin = helper.m_177100_();
            player = new TestPlayer(origin, UUID.randomUUID());
            // The relative spot is turned into absolute coordinates separately for x, y and z.
            player.m_7678_(helper.m_177227_(new Vec3(5.5, 1, 4.5)).f_82479_,
                    helper.m_177227_(new Vec3(5.5, 1, 4.5)).f_82480_,
                    helper.m_177227_(new Vec3(5.5, 1, 4.5)).f_82481_,
                    180, 0);
            // 1.5 blocks in +z from the player's position.
            observer = helper.m_177163_(IxvaZa.OBSERVER.get(), 5.5F, 1F, 6F);
            observer.m_21557_(true);
            service = SchismServices.identity(origin.m_7654_());
        }

        /**
         * Counts only Husks within 20 blocks of the player's bounding box whose victim id is this
         * player's UUID, so Husks from other tests are not counted.
         */
        long husks() {
            return origin.m_45976_(HuskEntity.class, player.m_20191_().m_82400_(20D)).stream()
                    .filter(husk -> husk.victimId().filter(player.m_20148_()::equals).isPresent()).count();
        }

        @Override
        public void close() {
            // Rolls back any session before the player is removed, because the rollback works on
            // the player. This runs through try-with-resources even when a check fails.
            service.find(player.m_20148_())
                    .ifPresent(session -> service.rollbackDeathAdmission(player, session));
            observer.m_146870_();
            player.close();
        }
    }
}
