// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal, here so the project runs without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    protected final Class<? extends LivingEntity> f_25517_;
    protected final float f_25513_;
    protected final float f_25515_;
    protected Entity f_25514_;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAt, float range) { this(mob, lookAt, range, 0.02F); }
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAt, float range, float probability) {
        this.f_25512_ = mob; this.f_25517_ = lookAt; this.f_25513_ = range; this.f_25515_ = probability;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= f_25515_) return false;
        // With no target, the search box here grows by the range on all three axes, while
        // Minecraft grows it by only three blocks vertically when looking for entities other than
        // players.
        if (f_25512_.m_5448_() != null) f_25514_ = f_25512_.m_5448_();
        else f_25514_ = f_25512_.m_9236_().m_45976_(f_25517_, f_25512_.m_20191_().m_82400_(f_25513_)).stream()
                .filter(e -> e != f_25512_ && e.m_6084_() && !e.m_20145_())
                .min(Comparator.comparingDouble(f_25512_::m_20280_)).orElse(null);
        return f_25514_ != null;
    }
    @Override public boolean m_8045_() {
        return f_25514_.m_6084_() && f_25512_.m_20280_(f_25514_) <= f_25513_ * f_25513_ && lookTime > 0;
    }
    @Override public void m_8056_() { lookTime = 40 + f_25512_.m_217043_().m_188503_(40); }
    @Override public void m_8041_() { f_25514_ = null; }
    @Override public void m_8037_() {
        if (f_25514_.m_6084_()) f_25512_.m_21563_().m_24946_(f_25514_.m_20185_(), f_25514_.m_20188_(), f_25514_.m_20189_());
        lookTime--;
    }
}
