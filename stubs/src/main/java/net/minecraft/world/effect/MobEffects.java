// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects, here so the project runs without the game.
package net.minecraft.world.effect;

/**
 * Only nine effects exist here, none put in a registry as Minecraft does.
 */
public final class MobEffects {
    public static final MobEffect f_19597_ = effect("slowness", MobEffectCategory.HARMFUL, 0x5A6C81);
    public static final MobEffect f_19599_ = effect("mining_fatigue", MobEffectCategory.HARMFUL, 0x4A4217);
    public static final MobEffect f_19604_ = effect("nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    public static final MobEffect f_19606_ = effect("resistance", MobEffectCategory.BENEFICIAL, 0x99453A);
    public static final MobEffect f_19610_ = effect("blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final MobEffect f_19613_ = effect("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    public static final MobEffect f_19614_ = effect("poison", MobEffectCategory.HARMFUL, 0x4E9331);
    public static final MobEffect f_19617_ = effect("absorption", MobEffectCategory.BENEFICIAL, 0x2552A5);
    public static final MobEffect f_216964_ = effect("darkness", MobEffectCategory.HARMFUL, 0x292721);

    private static MobEffect effect(String name, MobEffectCategory category, int color) { return new MobEffect(category, color).named(name); }

    private MobEffects() {}
}
