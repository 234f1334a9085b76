// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect, here so the project runs without the game.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/**
 * Unlike Minecraft's, effects here carry no attribute modifiers, so slowness or weakness changes
 * no attribute.
 */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private String name = "effect";

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }

    MobEffect named(String name) { this.name = name; return this; }

    public MobEffectCategory m_19483_() { return category; }
    public int m_19484_() { return color; }

    public boolean m_6584_(int duration, int amplifier) {
        if (this == MobEffects.f_19614_) { int interval = 25 >> amplifier; return interval <= 0 || duration % interval == 0; }
        return false;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19614_ && entity.m_21223_() > 1.0F)
            entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
    }

    @Override public String toString() { return name; }
}
