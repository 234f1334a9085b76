/*
 * Runs a per-player schedule once a second: it counts down a random wait, starts a broadcast,
 * counts the seconds of that broadcast, and at a delay set by the variant tries to place an
 * Observer behind the player. All of this state sits in one nested tag under the "IxvaZa" key of
 * the player's persistent data, in the keys "Wait", "Stage", "Variant", "BroadcastsSeen" and
 * "WardUntil". The tick handler reads and writes these keys. ward, stopBroadcast and the admin
 * commands remove "Stage" to end a running broadcast, and clonePlayer carries the broadcast count
 * over to the new player entity.
 */
package dev.ixvaza;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class Encounters {
    /**
     * Key of the nested tag that holds every key below; renaming it leaves the data already stored
     * for existing players behind under the old key.
     */
    private static final String DATA = "IxvaZa";

    /**
     * Creates and stores an empty nested tag the first time, so values callers write into the
     * returned tag are saved with the player.
     */
    private static CompoundTag state(Player player) {
        var root = player.getPersistentData();
        if (!root.m_128441_(DATA)) root.m_128365_(DATA, new CompoundTag());
        return root.m_128469_(DATA);
    }

    /**
     * The ward holds while the stored "WardUntil" tick is later than the level's current game
     * time.
     */
    public static boolean isWarded(Player player) {
        return state(player).m_128454_("WardUntil") > player.m_9236_().m_46467_();
    }

    public static void ward(ServerPlayer player) {
        // 20L * 30 is 600 ticks, thirty seconds at twenty ticks a second; removing "Stage" ends
        // any broadcast in progress.
        state(player).m_128356_("WardUntil", player.m_9236_().m_46467_() + 20L * 30);
        state(player).m_128473_("Stage");
        // Observers are searched in the player's bounding box grown by 24 blocks on each side.
        for (var observer : player.m_284548_().m_45976_(Observer.class,
                player.m_20191_().m_82400_(24.0)))
            observer.m_146870_();
    }

    private static boolean eligible(ServerPlayer player) {
        return Settings.ENABLED.get() && ObserverAbduction.available(player) && player.m_6084_() && !player.m_7500_()
                && !player.m_5833_() && !player.m_5803_()
                && player.m_9236_().m_46472_() == Level.f_46428_ && player.m_9236_().m_46462_()
                && player.m_9236_().m_46791_() != Difficulty.PEACEFUL;
    }

    @SubscribeEvent
    public void tick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, only for server players, and only when the player's tick
        // count is a multiple of 20, so each pass below stands for one second.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
                || player.f_19797_ % 20 != 0)
            return;
        var tag = state(player);
        // When the player stops being eligible or is warded, the client is told to stop only if a
        // stage was running. "Wait" is left as it is, so the countdown picks up again once the
        // conditions hold.
        if (!eligible(player) || isWarded(player)) {
            if (tag.m_128441_("Stage")) Network.broadcast(player, false);
            tag.m_128473_("Stage");
            return;
        }
        // Each pass adds one second to the stage. If encounterDelaySeconds returns 12, the spawn
        // is tried once, on the pass that raises Stage from 11 to 12.
        if (tag.m_128441_("Stage")) {
            var variant = BroadcastVariant.fromId(tag.m_128461_("Variant"));
            int stage = tag.m_128451_("Stage") + 1;
            tag.m_128405_("Stage", stage);
            if (stage == BroadcastProgram.encounterDelaySeconds(variant)) {
                if (spawn(player))
                    Network.send(player, 2, "DO NOT LOOK AWAY.", 100);
                else
                    Network.send(player, 0, "SIGNAL LOST. REMAIN IN SHELTER.", 80);
            }
            // The stage ends at the program's duration rounded up: a 45.2-second program ends at
            // stage 46, and the wait countdown takes over on the next pass.
            if (stage >= Math.ceil(BroadcastProgram.get(variant).durationSeconds()))
                tag.m_128473_("Stage");
            return;
        }
        // The first eligible pass starts the countdown from the grace period; every later pass
        // takes one off.
        if (!tag.m_128441_("Wait")) tag.m_128405_("Wait", Settings.GRACE_SECONDS.get());
        int wait = tag.m_128451_("Wait") - 1;
        tag.m_128405_("Wait", wait);
        if (wait <= 0) {
            int min = Settings.MIN_SECONDS.get();
            // The clamp keeps max - min + 1 at one or more even when MAX_SECONDS is set below
            // MIN_SECONDS.
            int max = Math.max(min, Settings.MAX_SECONDS.get());
            tag.m_128405_("Wait", min + player.m_217043_().m_188503_(max - min + 1));
            // Stage is set to 0 before broadcast runs, so the next pass counts the broadcast from
            // second 1.
            tag.m_128405_("Stage", 0);
            broadcast(player);
        }
    }

    public static void stopBroadcast(ServerPlayer player) {
        state(player).m_128473_("Stage");
        Network.broadcast(player, false);
    }

    /**
     * Stores the variant id so the tick handler can look up the delay and duration. Stage is reset
     * only if one is already running, so a broadcast started by the command outside the schedule
     * never counts stages and never reaches a spawn.
     */
    public static void broadcast(ServerPlayer player) {
        var tag = state(player);
        var variant = selectBroadcast(player);
        tag.m_128359_("Variant", variant.id);
        if (tag.m_128441_("Stage")) tag.m_128405_("Stage", 0);
        Network.broadcast(player, true, variant);
    }

    /**
     * Chooses a variant from the biome value at the player's position, the number of broadcasts
     * seen so far, a random double and the infected-chance setting, then adds one to the count.
     */
    public static BroadcastVariant selectBroadcast(ServerPlayer player) {
        var tag = state(player);
        // Negative stored counts are treated as zero.
        int seen = Math.max(0, tag.m_128451_("BroadcastsSeen"));
        var biome = player.m_9236_().m_204166_(player.m_20183_()).m_203334_();
        var variant = BroadcastVariant.select(biome.m_47554_(), seen, player.m_217043_().m_188500_(),
                Settings.INFECTED_CHANCE.get());
        // Capping at Integer.MAX_VALUE - 1 before adding one keeps the count from wrapping around
        // to a negative number.
        tag.m_128405_("BroadcastsSeen", Math.min(Integer.MAX_VALUE - 1, seen) + 1);
        return variant;
    }

    @SubscribeEvent
    public void clonePlayer(PlayerEvent.Clone event) {
        // Only the broadcast count moves to the new entity; ward, wait, stage and variant start
        // again from nothing.
        state(event.getEntity()).m_128405_("BroadcastsSeen",
                state(event.getOriginal()).m_128451_("BroadcastsSeen"));
    }

    /**
     * Gives up when any Observer is already within 48 blocks of the player's bounding box, as well
     * as in the player and difficulty cases listed. It returns true only when the level accepts
     * the new entity.
     */
    public static boolean spawn(ServerPlayer player) {
        var level = player.m_284548_();
        if (!ObserverAbduction.available(player) || player.m_7500_()
                || player.m_5833_() || !player.m_6084_()
                || level.m_46791_() == Difficulty.PEACEFUL || isWarded(player)
                || !level.m_45976_(Observer.class,
                player.m_20191_().m_82400_(48.0)).isEmpty())
            return false;
        // Flattens the look vector, turns it around and normalizes it. Looking straight up or down
        // leaves almost no length, so +x is used instead.
        var behind = player.m_20154_().m_82542_(-1, 0, -1).m_82541_();
        if (behind.m_82556_() < .1) behind = new Vec3(1, 0, 0);
        for (int attempt = 0; attempt < 24; attempt++) {
            // Random direction within 135 degrees either side of straight behind the player.
            double yaw = (player.m_217043_().m_188500_() - .5) * Math.PI * 1.5;
            // Distance is 14 plus a random whole number.
            var offset = behind.m_82524_((float) yaw)
                    .m_82490_(14 + player.m_217043_().m_188503_(9));
            var base = BlockPos.m_274446_(player.m_20182_().m_82549_(offset));
            // Tries 17 heights, from 8 above the base down to 8 below, and takes the first that
            // passes the level and border checks and stands on a block whose top face passes the
            // check toward Direction.UP.
            for (int y = 8; y >= -8; y--) {
                var pos = base.m_7918_(0, y, 0);
                if (!level.m_46805_(pos) || !level.m_6857_().m_61937_(pos)
                        || !level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP))
                    continue;
                var entity = IxvaZa.OBSERVER.get().m_20615_(level);
                // A null from the entity type stops all attempts, not just this one.
                if (entity == null) return false;
                // Centered on the block and turned to the player's yaw plus 180.
                entity.m_7678_(pos.m_123341_() + .5, pos.m_123342_(),
                        pos.m_123343_() + .5, player.m_146908_() + 180, 0);
                // A rejected spot just moves on to the next height, so up to 24 × 17 = 408 spots
                // are tried.
                if (level.m_45786_(entity) && !level.m_46855_(entity.m_20191_()))
                    return level.m_7967_(entity);
            }
        }
        return false;
    }

    @SubscribeEvent
    public void commands(RegisterCommandsEvent event) {
        // Every subcommand needs permission level 2.
        var root = Commands.m_82127_("ixvaza").requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("broadcast").executes(ctx -> {
                    broadcast(ctx.getSource().m_81375_());
                    return 1;
                }))
                .then(Commands.m_82127_("encounter").executes(ctx -> {
                    boolean success = spawn(ctx.getSource().m_81375_());
                    ctx.getSource().m_288197_(() -> Component.m_237113_(success
                            ? "Observer spawned nearby. Keep it in sight."
                            : "No spawn: check Peaceful mode, receiver ward, nearby Observers, and space for a 3-block-tall entity."), false);
                    return success ? 1 : 0;
                }))
                .then(Commands.m_82127_("clear").executes(ctx -> {
                    // Wards the player, stops the client broadcast and sets the countdown back to
                    // the full grace period, so the schedule starts again from the beginning.
                    var player = ctx.getSource().m_81375_();
                    ward(player);
                    Network.broadcast(player, false);
                    state(player).m_128405_("Wait", Settings.GRACE_SECONDS.get());
                    Network.send(player, 0, "TRANSMISSION ENDED.", 60);
                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                            "Nearby Observers cleared. Protected for 30 seconds."), false);
                    return 1;
                }));
        var registered = event.getDispatcher().register(root);
        // A second root that redirects to the first, so both names accept the same subcommands.
        event.getDispatcher().register(Commands.m_82127_("hollowsignal")
                .requires(source -> source.m_6761_(2)).redirect(registered));
    }
}
