// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.MoveControl, here so the project runs without the game.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_, f_24976_, f_24977_, f_24978_;
    private boolean hasWanted;

    public MoveControl(Mob mob) { this.f_24974_ = mob; }

    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x; f_24976_ = y; f_24977_ = z; f_24978_ = speed; hasWanted = true;
    }
    public void stopMoving() { hasWanted = false; }

    public void m_8126_() {
        if (!hasWanted) return;
        hasWanted = false;
        double dx = f_24975_ - f_24974_.m_20185_(), dz = f_24977_ - f_24974_.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 1.0E-4) return;
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        // This stub turns instantly and writes velocity directly; Minecraft's move control turns
        // at most 90 degrees a tick and moves through the mob's speed and forward input.
        f_24974_.m_146922_(yaw);
        var attr = f_24974_.m_21051_(Attributes.f_22279_);
        double step = Math.min(dist, f_24978_ * (attr == null ? 0.1 : attr.m_22135_()) * 0.5);
        var d = f_24974_.m_20184_();
        f_24974_.m_20334_(dx / dist * step, d.f_82480_, dz / dist * step);
        if (f_24974_.horizontalCollision && f_24974_.m_20096_() && f_24976_ > f_24974_.m_20186_() - 0.5) f_24974_.m_6135_();
    }
}
