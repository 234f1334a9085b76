// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes, here so the project runs without the game.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only five of Minecraft's damage type keys exist here.
 */
public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("out_of_world");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> MAGIC = key("magic");

    private static ResourceKey<DamageType> key(String id) { return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", id)); }

    private DamageTypes() {}
}
