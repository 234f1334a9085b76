// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation, here so the project runs without the game.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Navigation straight toward a position or an entity: the move control is aimed at the goal each
 *  tick until the mob is there or has made no progress for five seconds. */
public class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    private Entity targetEntity;
    private double tx, ty, tz, speed;
    private boolean active;
    private double bestDistance;
    private int stuckTicks;

    public PathNavigation(Mob mob, Level level) { this.f_26494_ = mob; this.f_26495_ = level; }

    public boolean m_26519_(double x, double y, double z, double speed) {
        targetEntity = null; tx = x; ty = y; tz = z;
        return start(speed);
    }

    public boolean m_5624_(Entity entity, double speed) {
        if (entity == null) return false;
        targetEntity = entity;
        return start(speed);
    }

    private boolean start(double speed) {
        this.speed = speed; active = true; stuckTicks = 0; bestDistance = Double.MAX_VALUE;
        return true;
    }

    public void m_26573_() { active = false; targetEntity = null; f_26494_.m_21566_().stopMoving(); }
    public boolean m_26571_() { return !active; }

    public void m_7638_() {
        if (!active) return;
        if (targetEntity != null) {
            if (targetEntity.m_213877_() || targetEntity.m_9236_() != f_26494_.m_9236_()) { m_26573_(); return; }
            tx = targetEntity.m_20185_(); ty = targetEntity.m_20186_(); tz = targetEntity.m_20189_();
        }
        double dx = tx - f_26494_.m_20185_(), dz = tz - f_26494_.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double arrive = targetEntity != null ? (f_26494_.m_20205_() + targetEntity.m_20205_()) / 2.0 + 0.25 : 0.5;
        if (dist <= arrive && Math.abs(ty - f_26494_.m_20186_()) < 2.0) { m_26573_(); return; }
        if (dist < bestDistance - 0.05) { bestDistance = dist; stuckTicks = 0; }
        else if (++stuckTicks > 100) { m_26573_(); return; }
        f_26494_.m_21566_().m_6849_(tx, ty, tz, speed);
    }
}
