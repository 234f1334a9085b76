/*
 * Holds the keys naming the limbo hospital level and its dimension type; both are built from the
 * same id, schism:limbo_hospital, but in two different registries.
 */
package com.pellevex.world;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

/** Resource keys for the Limbo Hospital dimension and its dimension type. */
public final class SchismDimensions {
    /**
     * Private so this holder of constants is never instantiated.
     */
    private SchismDimensions() {
    }

    public static final ResourceLocation LIMBO_ID = new ResourceLocation("schism", "limbo_hospital");
    public static final ResourceKey<Level> LIMBO_HOSPITAL = ResourceKey.m_135785_(Registries.f_256858_, LIMBO_ID);
    public static final ResourceKey<DimensionType> LIMBO_TYPE = ResourceKey.m_135785_(Registries.f_256787_, LIMBO_ID);
}
