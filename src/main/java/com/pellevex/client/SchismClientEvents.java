/*
 * Registers client-only visuals on the mod event bus. During client setup, the chemical synthesis
 * menu type is bound to its screen factory. When renderers are registered, each mod entity type
 * gets its renderer. Five types share SchismHumanoidRenderer, each with its own texture, shadow
 * radius and scale. The patient and the husk use dedicated renderers.
 */
package com.pellevex.client;

import com.pellevex.client.render.HospitalPatientRenderer;
import com.pellevex.client.render.HuskRenderer;
import com.pellevex.client.render.SchismHumanoidRenderer;
import com.pellevex.client.screen.ChemicalSynthesisScreen;
import com.pellevex.registry.SchismEntities;
import com.pellevex.registry.SchismMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Bus MOD receives the setup and renderer-registration events, and Dist.CLIENT keeps this class
 * from being subscribed on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "schism", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SchismClientEvents {
        /**
         * Each texture is used by exactly one humanoid registration below.
         */
        private static final ResourceLocation GUARD_TEXTURE = new ResourceLocation("schism", "textures/entity/hospital_guard.png");
        private static final ResourceLocation FLAYER_TEXTURE = new ResourceLocation("schism", "textures/entity/skin_flayer.png");
        private static final ResourceLocation WALKER_TEXTURE = new ResourceLocation("schism", "textures/entity/skin_walker_tall.png");
        private static final ResourceLocation WARD_SHADE_TEXTURE = new ResourceLocation("schism", "textures/entity/ward_shade.png");
        private static final ResourceLocation SURGICAL_CRAWLER_TEXTURE = new ResourceLocation("schism", "textures/entity/surgical_crawler.png");

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
                // Client setup runs in parallel with other mods. enqueueWork moves the screen
                // registration onto the main thread.
                event.enqueueWork(() -> MenuScreens.m_96206_(SchismMenus.CHEMICAL_SYNTHESIS.get(),
                        (menu, inventory, title) -> new ChemicalSynthesisScreen(menu, inventory, title)));
        }

        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
                // The floats after the texture are the shadow radius, then the horizontal scale,
                // then the vertical scale. The guard is drawn 1.18 times as wide and 1.48 times as
                // tall as the base humanoid model.
                event.registerEntityRenderer(SchismEntities.HOSPITAL_GUARD.get(), context -> new SchismHumanoidRenderer<>(context, GUARD_TEXTURE, 0.72F, 1.18F, 1.48F));
                event.registerEntityRenderer(SchismEntities.HOSPITAL_PATIENT.get(), HospitalPatientRenderer::new);
                event.registerEntityRenderer(SchismEntities.HUSK.get(), HuskRenderer::new);
                // The three-argument constructor leaves both scales at 1.0, so the flayer keeps
                // the base proportions.
                event.registerEntityRenderer(SchismEntities.SKIN_FLAYER.get(), context -> new SchismHumanoidRenderer<>(context, FLAYER_TEXTURE, 0.8F));
                // The walker is narrowed to 0.88 and stretched to 1.7 tall, with a 0.9 shadow.
                event.registerEntityRenderer(SchismEntities.SKIN_WALKER.get(), context -> new SchismHumanoidRenderer<>(context, WALKER_TEXTURE, 0.9F, 0.88F, 1.7F));
                event.registerEntityRenderer(SchismEntities.WARD_SHADE.get(), context -> new SchismHumanoidRenderer<>(context, WARD_SHADE_TEXTURE, 0.55F, 0.92F, 1.08F));
                // The crawler is squat: 1.12 wide but only 0.64 tall, with the smallest shadow
                // radius at 0.5.
                event.registerEntityRenderer(SchismEntities.SURGICAL_CRAWLER.get(), context -> new SchismHumanoidRenderer<>(context, SURGICAL_CRAWLER_TEXTURE, 0.5F, 1.12F, 0.64F));
        }

        private SchismClientEvents() {}
}
