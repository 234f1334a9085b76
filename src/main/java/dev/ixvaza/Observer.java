/*
 * Defines a hostile mob that lives for a fixed number of ticks and stalks the nearest eligible
 * player. It tries to capture that player on contact, but only while no nearby player is looking
 * at it. On each server tick it counts down its lifetime, picks a target, and then either chases
 * or freezes. Close contact is handed to ObserverAbduction.tryContact. The remaining lifetime is
 * saved and loaded under the SignalLifetime tag, so a reloaded mob keeps its countdown.
 */
package dev.ixvaza;

import java.util.Comparator;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Observer extends Monster {
    /**
     * Lifetime in ticks: 20 × 60 = 1200, one minute at 20 ticks per second.
     */
    private int remainingTicks = 20 * 60;

    public Observer(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        f_21364_ = 0;
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22277_, 48.0)
                .m_22268_(Attributes.f_22278_, 0.8);
    }

    @Override
    protected void m_8099_() {
        // Only a float goal is registered here. Chasing and looking are driven by hand in the
        // per-tick override below.
        f_21345_.m_25352_(0, new FloatGoal(this));
    }

    /**
     * True when the player looks almost straight at the observer and has
     * line of sight to it.
     */
    public static boolean isWatching(Player player, Observer observer) {
        // The 0.90 threshold acts as a cosine, allowing about 25.8 degrees between gaze and
        // observer. A gaze 30 degrees off gives about 0.866 and does not count as watching.
        Vec3 toward = observer.m_146892_().m_82546_(player.m_146892_());
        return player.m_20154_().m_82526_(toward.m_82541_()) > 0.90 && player.m_142582_(observer);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Returns early on the client copy, so targeting, despawning and capture are decided only
        // on the server.
        if (m_9236_().f_46443_) return;
        // The countdown is decremented before the test, so the 1200th tick is the last. The same
        // exit is taken at once on peaceful difficulty.
        if (--remainingTicks <= 0 || m_9236_().m_46791_() == Difficulty.PEACEFUL) {
            m_146870_();
            return;
        }

        // Targets the closest player within 48 blocks who passes the filters. Server players must
        // also be available for abduction, while other Player instances skip that check. Squared
        // distances are compared with 48 × 48, so no square root is taken.
        Player target = m_9236_().m_6907_().stream()
                .filter(player -> player.m_6084_()
                        && !player.m_5833_()
                        && !player.m_7500_()
                        && (!(player instanceof ServerPlayer candidate) || ObserverAbduction.available(candidate))
                        && player.m_20280_(this) < 48.0 * 48.0)
                .min(Comparator.comparingDouble(player -> player.m_20280_(this)))
                .orElse(null);

        // With no target, the method returns after the navigation call, so the periodic sound
        // below is skipped too.
        if (target == null) {
            m_21573_().m_26573_();
            return;
        }

        boolean warded = Encounters.isWarded(target);
        // Visibility checks every qualifying player in range, not just the target, so any onlooker
        // within 48 blocks freezes the mob.
        boolean visible = m_9236_().m_6907_().stream().anyMatch(player -> player.m_6084_()
                && !player.m_5833_()
                && !player.m_7500_()
                && player.m_20280_(this) < 48.0 * 48.0
                && isWatching(player, this));
        m_21563_().m_24960_(target, 180.0F, 180.0F);

        // Advances only when the target is unwarded and unwatched. Within 2.2 blocks and with line
        // of sight it attempts capture, and tryContact repeats all of these checks itself.
        if (!warded && !visible) {
            m_21573_().m_5624_(target, 1.1);
            if (m_20280_(target) < 2.2 * 2.2 && m_142582_(target) && target instanceof ServerPlayer victim) {
                ObserverAbduction.tryContact(this, victim);
            }
        } else {
            // Frozen branch: the first and third motion components are zeroed and the second is
            // kept. A warded target within 16 blocks (squared 256) makes the mob leave.
            m_21573_().m_26573_();
            m_20334_(0.0, m_20184_().f_82480_, 0.0);
            if (warded && m_20280_(target) < 16.0 * 16.0) m_146870_();
        }

        // Fires whenever the tick counter is a multiple of 100, every 5 seconds, at volume 0.35
        // and pitch 0.5.
        if (f_19797_ % 100 == 0) m_5496_(SoundEvents.f_144212_, 0.35F, 0.5F);
    }

    @Override
    public boolean m_6785_(double distance) {
        // Returns true whatever distance is passed in.
        return true;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SignalLifetime", remainingTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A save without the tag keeps the default of 1200 ticks.
        if (tag.m_128441_("SignalLifetime")) remainingTicks = tag.m_128451_("SignalLifetime");
    }
}
