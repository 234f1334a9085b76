/*
 * Bootstraps the mod when the loader constructs this class. It hands the mod event bus to each
 * registry holder, so blocks, items, entities, menus, recipes, sounds and chunk generators are
 * registered on it. It then sets up networking, registers the server-side config and attaches the
 * game-bus event handler.
 */
package com.pellevex;

import com.mojang.logging.LogUtils;
import com.pellevex.config.SchismConfig;
import com.pellevex.network.SchismNetwork;
import com.pellevex.registry.SchismBlocks;
import com.pellevex.registry.SchismChunkGenerators;
import com.pellevex.registry.SchismEntities;
import com.pellevex.registry.SchismItems;
import com.pellevex.registry.SchismMenus;
import com.pellevex.registry.SchismRecipes;
import com.pellevex.registry.SchismSounds;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(PelleVex.MOD_ID)
public final class PelleVex {
    public static final String MOD_ID = "schism";
    public static final Logger LOGGER = LogUtils.getLogger();

    public PelleVex() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        SchismBlocks.register(modBus);
        SchismItems.register(modBus);
        SchismEntities.register(modBus);
        SchismMenus.register(modBus);
        SchismRecipes.register(modBus);
        SchismSounds.register(modBus);
        SchismChunkGenerators.register(modBus);
        SchismNetwork.register();
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SchismConfig.SERVER_SPEC);
        // SchismServerEvents declares instance (non-static) @SubscribeEvent methods, so an
        // instance must be registered here rather than the class.
        MinecraftForge.EVENT_BUS.register(new SchismServerEvents());
    }
}
