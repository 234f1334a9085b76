// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal, here so the project runs without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_;
    private final double speed;
    private final boolean followWithoutSight;
    private int repath, cooldown;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followWithoutSight) {
        this.f_25540_ = mob; this.speed = speed; this.followWithoutSight = followWithoutSight;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private static boolean attackable(LivingEntity target) {
        return target != null && target.m_6084_() && !(target instanceof Player p && (p.m_5833_() || p.m_7500_()));
    }

    /**
     * Minecraft checks at most once a second and needs a path to the target or the target within
     * reach; this stub checks only the target.
     */
    @Override public boolean m_8036_() { return attackable(f_25540_.m_5448_()); }
    @Override public boolean m_8045_() {
        LivingEntity target = f_25540_.m_5448_();
        if (!attackable(target)) return false;
        return followWithoutSight || !f_25540_.m_21573_().m_26571_() || f_25540_.m_142582_(target);
    }
    @Override public void m_8056_() { f_25540_.m_21573_().m_5624_(f_25540_.m_5448_(), speed); repath = 0; cooldown = 0; }
    @Override public void m_8041_() {
        LivingEntity target = f_25540_.m_5448_();
        if (target instanceof Player p && (p.m_5833_() || p.m_7500_())) f_25540_.m_6710_(null);
        f_25540_.m_21573_().m_26573_();
    }
    @Override public void m_8037_() {
        LivingEntity target = f_25540_.m_5448_();
        if (target == null) return;
        f_25540_.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (--repath <= 0) { repath = 4 + f_25540_.m_217043_().m_188503_(7); f_25540_.m_21573_().m_5624_(target, speed); }
        cooldown = Math.max(cooldown - 1, 0);
        if (cooldown == 0 && f_25540_.m_20280_(target) <= f_25540_.attackReachSqr(target)) {
            cooldown = 20;
            // There is no arm swing before the hit, unlike Minecraft.
            f_25540_.m_7327_(target);
        }
    }
}
