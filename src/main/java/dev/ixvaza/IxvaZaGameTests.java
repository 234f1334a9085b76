/*
 * In-game tests for the broadcast and encounter code; each declares m_177046_ as "empty" and ends
 * by calling m_177412_. They check the shape of every variant's caption timeline, the rules of
 * BroadcastVariant.select, listener history carried across a player clone, the Observer gaze
 * check, an Observer's saved lifetime, the receiver ward and the receiver recipe. Each m_246336_
 * or m_277053_ call pairs a condition with the message reported for it.
 */
package dev.ixvaza;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

@GameTestHolder(IxvaZa.ID)
@PrefixGameTestTemplate(false)
public final class IxvaZaGameTests {
    @GameTest(m_177046_ = "empty")
    public static void broadcastTimelineMatchesEncounter(GameTestHelper helper) {
        for (BroadcastVariant variant : BroadcastVariant.values()) {
            BroadcastProgram.Program data = BroadcastProgram.get(variant);
            helper.m_246336_(data.durationSeconds() > data.recordedEndSeconds(),
                    "Text-only closing must outlast recorded speech");
            // The encounter must land after 40 seconds and before recorded speech ends.
            helper.m_246336_(data.observerCueSeconds() > 40 && data.observerCueSeconds() < data.recordedEndSeconds(),
                    "Alarm must precede the encounter and voice must continue after it");
            // cueAt returns the cue active at the encounter time, so that cue's title must carry
            // VISUAL CONTACT.
            helper.m_246336_(BroadcastProgram.cueAt(variant, data.observerCueSeconds()).title().contains("VISUAL CONTACT"),
                    "Encounter and caption must share a cue");
            // previous is set just under each cue's end, so a cue ending at 10 lets the next one
            // start at 10 but not at 9.9; adjacent cues may touch but not overlap, and the 1e-5
            // margin absorbs rounding.
            double previous = -1;
            for (BroadcastProgram.Cue cue : data.cues()) {
                helper.m_246336_(cue.startSeconds() >= previous && cue.endSeconds() > cue.startSeconds(),
                        "Cue times must be ordered and nonempty");
                previous = cue.endSeconds() - 1.0e-5;
            }
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void firstBroadcastCannotBeInfected(GameTestHelper helper) {
        // With zero previous broadcasts, every temperature below 0.5 must give CANADA even though
        // roll 0.0 is under chance 1.0.
        for (float temperature : new float[]{-0.5f, 0.0f, 0.49f}) {
            helper.m_246336_(BroadcastVariant.select(temperature, 0, 0.0, 1.0) == BroadcastVariant.CANADA,
                    "First cold broadcast must remain clean even with 100% infection chance");
        }
        // 0.5 is the first warm value, and any warm value gives USA whatever the history or roll.
        helper.m_246336_(BroadcastVariant.select(0.5f, 50, 0.0, 1.0) == BroadcastVariant.USA,
                "Warm boundary must remain American");
        helper.m_246336_(BroadcastVariant.select(2.0f, 50, 0.0, 1.0) == BroadcastVariant.USA,
                "Desert must never use the infected Canadian voice");
        // Roll 0.19 under chance 0.2 infects while 0.2 against 0.2 does not, so the roll must be
        // strictly below the chance.
        helper.m_246336_(BroadcastVariant.select(0.0f, 1, 0.19, 0.2) == BroadcastVariant.CANADA_INFECTED,
                "Later cold broadcasts may be infected");
        helper.m_246336_(BroadcastVariant.select(0.0f, 1, 0.2, 0.2) == BroadcastVariant.CANADA,
                "Chance threshold must remain exclusive");
        helper.m_246336_(BroadcastVariant.select(0.0f, 10, 0.0, 0.0) == BroadcastVariant.CANADA,
                "Zero chance must disable infection");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void broadcastHistorySurvivesDeath(GameTestHelper helper) {
        // The two profiles differ only in the final UUID digit, so the clone is a distinct player.
        FakePlayer source = FakePlayerFactory.get(helper.m_177100_(),
                new GameProfile(UUID.fromString("2522033c-80d0-4fbc-8c8f-42a3c41f94c2"), "OldListener"));
        FakePlayer clone = FakePlayerFactory.get(helper.m_177100_(),
                new GameProfile(UUID.fromString("2522033c-80d0-4fbc-8c8f-42a3c41f94c3"), "NewListener"));
        // A count of 3 is stored under IxvaZa/BroadcastsSeen on the source, and clonePlayer, given
        // a clone event whose flag is true, must carry it to the new player.
        CompoundTag oldData = new CompoundTag();
        oldData.m_128405_("BroadcastsSeen", 3);
        source.getPersistentData().m_128365_("IxvaZa", oldData);
        new Encounters().clonePlayer(new PlayerEvent.Clone(clone, source, true));
        helper.m_246336_(clone.getPersistentData().m_128469_("IxvaZa").m_128451_("BroadcastsSeen") == 3,
                "Respawn must retain listener history");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void gazeRequiresDirectionAndLineOfSight(GameTestHelper helper) {
        // The Observer stands at (5,1,8) and the player at (5,1,2); yaw 0 plus a pitch taken from
        // the eye-to-eye vector aims the player straight at it.
        Observer observer = helper.m_177168_(IxvaZa.OBSERVER.get(), 5, 1, 8);
        observer.m_21557_(true);
        Player player = helper.m_246554_();
        player.m_146884_(helper.m_177227_(new Vec3(5, 1, 2)));
        Vec3 toward = observer.m_146892_().m_82546_(player.m_146892_());
        player.m_146922_(0f);
        player.m_146926_((float) -Math.toDegrees(Math.atan2(
                toward.f_82480_, Math.sqrt(toward.f_82479_ * toward.f_82479_ + toward.f_82481_ * toward.f_82481_))));
        helper.m_246336_(Observer.isWatching(player, observer), "Facing the Observer should freeze it");
        // Yaw 180 turns the player away; restoring 0 afterwards isolates the wall as the only
        // change.
        player.m_146922_(180f);
        helper.m_277053_(Observer.isWatching(player, observer), "Looking away should release the Observer");
        player.m_146922_(0f);
        // The wall fills x 3 to 7 and y 1 to 4 at z 5, which lies between the player at z 2 and
        // the Observer at z 8.
        for (int x = 3; x <= 7; x++) {
            for (int y = 1; y <= 4; y++) {
                helper.m_177107_(x, y, 5, Blocks.f_50069_);
            }
        }
        helper.m_277053_(Observer.isWatching(player, observer), "A solid wall must block the gaze");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", m_177042_ = 30, m_177043_ = "lifetime")
    public static void lifetimeSurvivesSaveAndExpires(GameTestHelper helper) {
        Observer observer = helper.m_177168_(IxvaZa.OBSERVER.get(), 4, 1, 4);
        CompoundTag data = new CompoundTag();
        observer.m_7380_(data);
        helper.m_246336_(data.m_128451_("SignalLifetime") > 0, "Lifetime must be saved");
        // The saved lifetime is overwritten with 2 and loaded back, so by the delayed callback
        // given 5L the restored Observer must already be gone.
        data.m_128405_("SignalLifetime", 2);
        observer.m_7378_(data);
        helper.m_177306_(5L, () -> {
            helper.m_246336_(observer.m_213877_(), "Restored remaining lifetime should expire");
            helper.m_177412_();
        });
    }

    @GameTest(m_177046_ = "empty", m_177043_ = "receiver")
    public static void receiverClearsObserverAndGrantsWard(GameTestHelper helper) {
        FakePlayer player = FakePlayerFactory.get(helper.m_177100_(),
                new GameProfile(UUID.fromString("3e50da34-133f-48ed-98d4-969fa37cbf04"), "IxvaZaTest"));
        player.m_146884_(helper.m_177227_(new Vec3(4, 1, 4)));
        Observer observer = helper.m_177168_(IxvaZa.OBSERVER.get(), 6, 1, 6);

        // A ward given to a player at (4,1,4) must remove the Observer at (6,1,6) and block new
        // spawns while it lasts.
        Encounters.ward(player);

        helper.m_246336_(observer.m_213877_(), "Receiver should remove nearby Observers");
        helper.m_246336_(Encounters.isWarded(player), "Receiver should protect the player");
        helper.m_277053_(Encounters.spawn(player), "No Observer may spawn during a ward");
        // Setting WardUntil to the value m_46467_ returns puts the deadline at the current moment,
        // and the player must then read as unwarded.
        player.getPersistentData().m_128469_("IxvaZa").m_128356_(
                "WardUntil", helper.m_177100_().m_46467_());
        helper.m_277053_(Encounters.isWarded(player), "Ward must expire at its deadline");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty")
    public static void receiverRecipeLoads(GameTestHelper helper) {
        // Looks up the recipe by id ixvaza:signal_receiver and checks that its result item is
        // RECEIVER.
        Optional<? extends Recipe<?>> recipe = helper.m_177100_().m_7465_()
                .m_44043_(new ResourceLocation(IxvaZa.ID, "signal_receiver"));
        helper.m_246336_(recipe.isPresent(), "Receiver crafting recipe must load");
        helper.m_246336_(recipe.orElseThrow().m_8043_(helper.m_177100_().m_9598_())
                .m_150930_(IxvaZa.RECEIVER.get()), "Recipe must produce the receiver");
        helper.m_177412_();
    }
}
