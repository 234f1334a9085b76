// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomStrollGoal, here so the project runs without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

/**
 * Unlike the game, which looks for a reachable random spot, this stub aims at an unchecked X/Z
 * offset of −10 to 10 at the mob's own height.
 */
public class RandomStrollGoal extends Goal {
    protected final PathfinderMob f_25725_;
    protected final double f_25729_;
    protected final int f_25730_;
    private double wantedX, wantedY, wantedZ;

    public RandomStrollGoal(PathfinderMob mob, double speed) { this(mob, speed, 120); }
    public RandomStrollGoal(PathfinderMob mob, double speed, int interval) {
        this.f_25725_ = mob; this.f_25729_ = speed; this.f_25730_ = interval;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean m_8036_() {
        if (f_25725_.m_217043_().m_188503_(Math.max(1, f_25730_)) != 0) return false;
        var r = f_25725_.m_217043_();
        wantedX = f_25725_.m_20185_() + r.m_188503_(21) - 10;
        wantedY = f_25725_.m_20186_();
        wantedZ = f_25725_.m_20189_() + r.m_188503_(21) - 10;
        return true;
    }
    @Override public boolean m_8045_() { return !f_25725_.m_21573_().m_26571_(); }
    @Override public void m_8056_() { f_25725_.m_21573_().m_26519_(wantedX, wantedY, wantedZ, f_25729_); }
    @Override public void m_8041_() { f_25725_.m_21573_().m_26573_(); }
}
