// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal, here so the project runs without the game.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * Unlike the game, this stub ignores the mustReach argument, and it grows the search box by the
 * follow range vertically too, where the game grows it by only 4 blocks up and down.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob f_26135_;
    protected final Class<T> f_26048_;
    protected final int f_26049_;
    private final boolean mustSee;
    private final Predicate<LivingEntity> filter;
    protected LivingEntity f_26050_;
    private int unseenTicks;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this(mob, type, 10, mustSee, false, null); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee, Predicate<LivingEntity> filter) { this(mob, type, 10, mustSee, false, filter); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> filter) {
        this.f_26135_ = mob; this.f_26048_ = type; this.f_26049_ = interval; this.mustSee = mustSee; this.filter = filter;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    private double range() { var a = f_26135_.m_21051_(Attributes.f_22277_); return a == null ? 16.0 : a.m_22135_(); }

    private boolean valid(LivingEntity e) {
        if (e == f_26135_ || !e.m_6084_()) return false;
        if (e instanceof Player p && (p.m_5833_() || p.m_7500_())) return false;
        if (filter != null && !filter.test(e)) return false;
        return f_26135_.m_20280_(e) <= range() * range();
    }

    @Override public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) return false;
        double r = range();
        f_26050_ = f_26135_.m_9236_().m_45976_(f_26048_, f_26135_.m_20191_().m_82400_(r)).stream()
                .filter(this::valid).filter(e -> !mustSee || f_26135_.m_142582_(e))
                .min(Comparator.comparingDouble(f_26135_::m_20280_)).orElse(null);
        return f_26050_ != null;
    }
    @Override public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null || !valid(target)) return false;
        if (mustSee) { if (f_26135_.m_142582_(target)) unseenTicks = 0; else if (++unseenTicks > 60) return false; }
        return true;
    }
    @Override public void m_8056_() { f_26135_.m_6710_(f_26050_); unseenTicks = 0; }
    @Override public void m_8041_() { f_26135_.m_6710_(null); f_26050_ = null; }
}
