/*
 * Registers HospitalChunkGenerator.CODEC as the "schism:hospital" entry in the chunk generator
 * codec registry named by Registries.f_256783_.
 */
package com.pellevex.registry;

import com.mojang.serialization.Codec;
import com.pellevex.world.HospitalChunkGenerator;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class SchismChunkGenerators {
    private static final DeferredRegister<Codec<? extends ChunkGenerator>> TYPES = DeferredRegister.create(
        Registries.f_256783_, "schism"
    );

    public static final RegistryObject<Codec<? extends ChunkGenerator>> HOSPITAL = TYPES.register(
        "hospital", () -> HospitalChunkGenerator.CODEC
    );

    /**
     * Hooks the register onto the given bus, and HOSPITAL resolves only after that.
     */
    public static void register(IEventBus bus) {
        TYPES.register(bus);
    }

    private SchismChunkGenerators() { }
}
