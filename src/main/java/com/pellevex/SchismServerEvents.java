/*
 * Routes Forge game events to a per-server identity service and to the voice runtime. Each handler
 * fetches the service through SchismServices.identity, so all handlers share one service per
 * MinecraftServer. Login begins a voice session, may prompt for consent and restores a victim's
 * location, and logout ends that session. Server ticks drive the service and then the voice clock,
 * and server stop shuts voice down before the service is dropped. Two operator commands trigger
 * abductions and hunts directly.
 */
package com.pellevex;

import com.pellevex.entity.HospitalGuardEntity;
import com.pellevex.entity.HuskEntity;
import com.pellevex.entity.SkinWalkerEntity;
import com.pellevex.network.SchismNetwork;
import com.pellevex.voice.SchismVoiceRuntime;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.BedBlock;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class SchismServerEvents {
    /**
     * Right-clicks on any bed are cancelled for players the service marks as hospital-protected.
     * Reporting SUCCESS counts the click as handled, so the bed's own use does not run.
     */
    @SubscribeEvent public void onHospitalBedUse(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player && event.getLevel().m_8055_(event.getPos()).m_60734_() instanceof BedBlock && SchismServices.identity(player.f_8924_).isHospitalBreakProtected(player)) {
            event.setCanceled(true); event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    /**
     * Uses the same protection check as bed use. Cancelling keeps the block in place, and the
     * message goes to the action bar (true) to point the player at the interactive blocks instead.
     */
    @SubscribeEvent public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player && SchismServices.identity(player.f_8924_).isHospitalBreakProtected(player)) {
            event.setCanceled(true); player.m_5661_(Component.m_237113_("The hospital cannot be dismantled. Use its panels, stations, and doors."), true);
        }
    }

    /**
     * Registers /schism dev_abduct <player> and /schism dev_hunt <player>, both gated on
     * permission level 2. Each returns 1 when the service reports success and 0 otherwise, and
     * dev_abduct passes "development_command" as its reason.
     */
    @SubscribeEvent public void onRegisterCommands(RegisterCommandsEvent event) { event.getDispatcher().register(Commands.m_82127_("schism").requires(source -> source.m_6761_(2)).then(Commands.m_82127_("dev_abduct").then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(context -> SchismServices.identity(context.getSource().m_81377_()).abduct(EntityArgument.m_91474_(context, "player"), "development_command") ? 1 : 0))).then(Commands.m_82127_("dev_hunt").then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(context -> SchismServices.identity(context.getSource().m_81377_()).startHuntNow(EntityArgument.m_91474_(context, "player")) ? 1 : 0)))); }
    /**
     * The consent prompt is sent only when the connection and its channel exist. Without them,
     * login still begins the voice session and restores the victim location.
     */
    @SubscribeEvent public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) { if (event.getEntity() instanceof ServerPlayer player) { SchismVoiceRuntime.beginSession(player.m_20148_()); if (player.f_8906_ != null && player.f_8906_.f_9742_.channel() != null) SchismNetwork.sendConsentPrompt(player); SchismServices.identity(player.f_8924_).restoreVictimLocation(player); } }
    @SubscribeEvent public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) { if (event.getEntity() instanceof ServerPlayer player) { SchismVoiceRuntime.endSession(player.m_20148_()); } }
    /**
     * Only server-side guard deaths that carry a session victim id schedule a replacement guard
     * for that victim.
     */
    @SubscribeEvent public void onLivingDeath(LivingDeathEvent event) { if (event.getEntity() instanceof HospitalGuardEntity guard && !event.getEntity().m_9236_().m_5776_()) guard.sessionVictimId().ifPresent(victimId -> SchismServices.identity(event.getEntity().m_20194_()).scheduleGuardReplacement(victimId)); }
    @SubscribeEvent public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) { if (event.getEntity() instanceof ServerPlayer player) { SchismServices.identity(player.f_8924_).restoreVictimAfterDeath(player); } }
    /**
     * On the server, skin walkers are discarded and their join is cancelled, so they never enter a
     * level this way. Husks with a victim id get that victim's voice replay scheduled.
     */
    @SubscribeEvent public void onEntityJoinLevel(EntityJoinLevelEvent event) { if (!event.getLevel().m_5776_() && event.getEntity() instanceof SkinWalkerEntity) { event.getEntity().m_146870_(); event.setCanceled(true); return; } if (!event.getLevel().m_5776_() && event.getEntity() instanceof HuskEntity husk) husk.victimId().ifPresent(victimId -> SchismVoiceRuntime.scheduleReplay(victimId, husk)); }
    /**
     * Runs once per server tick, in the END phase. The service ticks first, then the voice
     * runtime, which takes System.nanoTime as its clock.
     */
    @SubscribeEvent public void onServerTick(TickEvent.ServerTickEvent event) { if (event.phase != TickEvent.Phase.END) return; SchismServices.identity(event.getServer()).tick(); SchismVoiceRuntime.tick(System.nanoTime()); }
    /**
     * Limbo falls are handled only in the END phase, and only for server-side ServerPlayer
     * instances.
     */
    @SubscribeEvent public void onPlayerTick(TickEvent.PlayerTickEvent event) { if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player)) return; SchismServices.identity(player.f_8924_).handleLimboFall(player); }

    /**
     * Voice shuts down before the service is removed from the map. A later identity call for the
     * same server would build a fresh service.
     */
    @SubscribeEvent public void onServerStopping(ServerStoppingEvent event) { SchismVoiceRuntime.voiceServerStopped(); SchismServices.stop(event.getServer()); }
}
