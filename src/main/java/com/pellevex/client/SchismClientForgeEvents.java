/*
 * Drives ClientJumpscareState from the Forge event bus on the client. The countdown drops once per
 * client tick, at END phase only, so it moves once per tick rather than twice. The overlay is
 * drawn after the in-game GUI and again after every screen render, so it also covers open menus.
 */
package com.pellevex.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "schism", value = Dist.CLIENT)
public final class SchismClientForgeEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
                if (event.phase == TickEvent.Phase.END) ClientJumpscareState.tick();
        }

        @SubscribeEvent
        public static void onRenderGui(RenderGuiEvent.Post event) {
                // The GUI pass draws only while this field is null; frames where it is set are
                // drawn by onScreen, so the overlay is not drawn twice.
                if (Minecraft.m_91087_().f_91080_ == null) ClientJumpscareState.render(event.getGuiGraphics());
        }

        @SubscribeEvent
        public static void onScreen(ScreenEvent.Render.Post event) {
                ClientJumpscareState.render(event.getGuiGraphics());
        }

        private SchismClientForgeEvents() {}
}
