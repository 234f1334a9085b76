/*
 * Turns an observer's touch into a capture by dealing a lethal hit of a custom damage type and
 * watching the death event that follows. tryContact stores an Attempt in a thread-local slot
 * before the hit. The highest-priority handler records the event even if it is cancelled. The
 * lowest-priority handler asks the identity service to admit the death: it cancels the death on
 * refusal and stores the session on success. Back in tryContact, the recorded event and session
 * decide the outcome, and on failure any session is rolled back and health restored.
 */
package dev.ixvaza;

import com.pellevex.SchismServices;
import com.pellevex.identity.IdentitySession;
import com.pellevex.network.SchismNetwork;
import com.pellevex.world.SchismDimensions;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ixvaza")
public final class ObserverAbduction {
    public static final ResourceKey<DamageType> CAPTURE = ResourceKey.m_135785_(
            Registries.f_268580_,
            new ResourceLocation("ixvaza", "observer_capture")
    );

    /**
     * Set only between ACTIVE.set and the finally block in tryContact. While it is set, further
     * calls on this thread return false.
     */
    private static final ThreadLocal<Attempt> ACTIVE = new ThreadLocal<>();

    private static final class Attempt {
        final ServerPlayer victim;
        /**
         * Both fields are filled by the death handlers during the damage call and stay null if no
         * matching death event reaches them.
         */
        LivingDeathEvent event;
        IdentitySession session;

        Attempt(ServerPlayer victim) {
            this.victim = victim;
        }
    }

    public static boolean available(ServerPlayer player) {
        // Eligible only when the hospital dimension exists, the player is not already in it, and
        // the identity service holds no session for this player's id.
        return player.f_8924_.m_129880_(SchismDimensions.LIMBO_HOSPITAL) != null
                && player.m_9236_().m_46472_() != SchismDimensions.LIMBO_HOSPITAL
                && SchismServices.identity(player.f_8924_).find(player.m_20148_()).isEmpty();
    }

    public static boolean tryContact(Observer observer, ServerPlayer victim) {
        // Every refusal here returns before the retry timestamp is written, so refused contacts do
        // not delay later ones.
        if (observer.m_213877_() || !observer.m_6084_() || !victim.m_6084_() || observer.m_9236_() != victim.m_9236_()
                || victim.m_7500_() || victim.m_5833_()
                || victim.m_9236_().m_46791_() == Difficulty.PEACEFUL
                || Encounters.isWarded(victim)
                || !available(victim)
                || observer.m_20280_(victim) >= 2.2 * 2.2
                || !observer.m_142582_(victim)
                || Observer.isWatching(victim, observer)
                || observer.m_9236_().m_6907_().stream().anyMatch(player -> player.m_6084_()
                && !player.m_7500_()
                && !player.m_5833_()
                && player.m_20280_(observer) < 48.0 * 48.0
                && Observer.isWatching(player, observer))) {
            return false;
        }
        if (ACTIVE.get() != null) return false;
        // After an attempt at tick 500, 520 is stored: ticks 501 to 519 are refused and tick 520
        // may try again.
        long tick = victim.m_9236_().m_46467_();
        // Throttle capture attempts per observer
        if (observer.getPersistentData().m_128454_("CaptureRetryAfter") > tick) return false;
        observer.getPersistentData().m_128356_("CaptureRetryAfter", tick + 20L);

        // Health is read before the hit so that a cancelled death can be undone.
        float healthBefore = victim.m_21223_();
        Attempt attempt = new Attempt(victim);
        ACTIVE.set(attempt);
        try {
            // Float.MAX_VALUE makes the hit lethal unless the death is cancelled. The source names
            // the observer so that onDeath can check its type.
            victim.m_6469_(new DamageSource(victim.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_).m_246971_(CAPTURE), observer), Float.MAX_VALUE);
            // Success needs all four conditions: a recorded event, not cancelled, a session stored
            // by onDeath, and a victim no longer alive.
            boolean captured = attempt.event != null && !attempt.event.isCanceled()
                    && attempt.session != null && !victim.m_6084_();
            if (captured) {
                Encounters.stopBroadcast(victim);
                SchismNetwork.sendObserverJumpscare(victim);
                observer.m_146870_();
            } else {
                // A session can exist even on failure, for example when the victim is still alive
                // afterwards, so it is rolled back here.
                if (attempt.session != null) {
                    SchismServices.identity(victim.f_8924_).rollbackDeathAdmission(victim, attempt.session);
                }
                // Only a cancelled death restores the health read before the hit.
                if (attempt.event != null && attempt.event.isCanceled()) victim.m_21153_(healthBefore);
            }
            return captured;
        } finally {
            ACTIVE.remove();
        }
    }

    /**
     * Runs first and with receiveCanceled, so the event is recorded even if another listener
     * cancels it. It matches on the victim and the damage type only.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void observeDeath(LivingDeathEvent event) {
        Attempt attempt = ACTIVE.get();
        if (attempt != null && event.getEntity() == attempt.victim
                && event.getSource().m_276093_(CAPTURE)) {
            attempt.event = event;
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        // Ignores other damage types, sources that are not an Observer, and victims that are not
        // server players.
        if (!event.getSource().m_276093_(CAPTURE)
                || !(event.getSource().m_7639_() instanceof Observer)
                || !(event.getEntity() instanceof ServerPlayer victim)) return;
        Attempt attempt = ACTIVE.get();
        // Cancels the death when no matching attempt is open, the player is no longer available,
        // or the identity service refuses the abduction. For the attempt's own victim, health is
        // raised to at least 1 so the cancelled death does not leave them at zero.
        if (attempt == null || attempt.victim != victim
                || !available(victim) || !SchismServices.identity(victim.f_8924_).abductOnDeath(victim, "observer_contact")) {
            event.setCanceled(true);
            if (attempt != null && attempt.victim == victim) {
                victim.m_21153_(Math.max(1.0F, victim.m_21223_()));
            }
            return;
        }
        // Throws if no session is found right after abductOnDeath returned true.
        attempt.session = SchismServices.identity(victim.f_8924_).find(victim.m_20148_()).orElseThrow();
    }

    private ObserverAbduction() {}
}
