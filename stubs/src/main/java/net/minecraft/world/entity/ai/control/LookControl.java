// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl, here so the project runs without the game.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_;
    private double wx, wy, wz;
    private float yMax = 10.0F, xMax = 40.0F;
    private int lookAtCooldown;

    public LookControl(Mob mob) { this.f_24937_ = mob; }

    public void m_24946_(double x, double y, double z) { m_24950_(x, y, z, 10.0F, 40.0F); }
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        wx = x; wy = y; wz = z; this.yMax = yMax; this.xMax = xMax; lookAtCooldown = 2;
    }
    public void m_24960_(Entity entity, float yMax, float xMax) { m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMax, xMax); }

    public void m_8128_() {
        // When not looking, Minecraft turns the head back toward the body each tick; this stub
        // leaves it where it is.
        if (lookAtCooldown <= 0) return;
        lookAtCooldown--;
        double dx = wx - f_24937_.m_20185_(), dy = wy - f_24937_.m_20188_(), dz = wz - f_24937_.m_20189_();
        double h = Math.sqrt(dx * dx + dz * dz);
        if (h > 1.0E-5) f_24937_.m_5616_(turn(f_24937_.m_6080_(), (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0), yMax));
        f_24937_.m_146926_(turn(f_24937_.m_146909_(), (float) -Math.toDegrees(Math.atan2(dy, h)), xMax));
    }

    private static float turn(float from, float to, float max) {
        float diff = ((to - from) % 360 + 540) % 360 - 180;
        return from + Math.max(-max, Math.min(max, diff));
    }
}
