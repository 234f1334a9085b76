/*
 * Keeps one client-wide jumpscare overlay in static fields shared by every caller: the chosen kind
 * and a tick countdown. A trigger call records the kind, restarts the countdown and plays a sound.
 * tick() counts down once per client tick. render() draws a shaking full-window image for as long
 * as the countdown is positive, fading it over the last ticks. The overlay ends only when the
 * countdown reaches zero, or at once when the client has no world or player.
 */
package com.pellevex.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.pellevex.network.packet.JumpscareS2C;
import com.pellevex.registry.SchismSounds;

import dev.ixvaza.client.BroadcastPlayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;

public final class ClientJumpscareState {
        private static final ResourceLocation TEXTURE = new ResourceLocation("schism", "textures/gui/skin_walker_jumpscare.png");
        /**
         * The overlay lasts 14 ticks, and only the last 3 of them are faded (see alpha below).
         */
        private static final int DURATION_TICKS = 14;

        private static int remainingTicks;
        /**
         * Null until the first trigger; render treats only OBSERVER specially, so null, HUNTER and
         * PATIENT all draw TEXTURE.
         */
        private static JumpscareS2C.Kind kind;
        private static final ResourceLocation OBSERVER = new ResourceLocation("ixvaza", "textures/entity/observer.png");

        public static void trigger() {
                trigger(false);
        }

        public static void trigger(boolean patient) {
                trigger(patient ? JumpscareS2C.Kind.PATIENT : JumpscareS2C.Kind.HUNTER);
        }

        /**
         * Calling this again while an overlay is showing replaces the kind and restarts the full
         * 14 ticks. PATIENT plays the lunge sound with both float arguments at 1.0; every other
         * kind plays the jumpscare sound with 0.62 and 1.7.
         */
        public static void trigger(JumpscareS2C.Kind selected) {
                kind = selected;
                boolean patient = kind == JumpscareS2C.Kind.PATIENT;
                if (kind == JumpscareS2C.Kind.OBSERVER) BroadcastPlayer.stop();
                remainingTicks = DURATION_TICKS;
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                        patient ? SchismSounds.PATIENT_LUNGE.get() : SchismSounds.JUMPSCARE.get(),
                        patient ? 1.0F : 0.62F,
                        patient ? 1.0F : 1.7F));
        }

        public static void tick() {
                // When either of these client fields is null, the countdown is cleared at once, so
                // a pending overlay never shows later.
                if (Minecraft.m_91087_().f_91073_ == null || Minecraft.m_91087_().f_91074_ == null) {
                        remainingTicks = 0;
                        return;
                }
                if (remainingTicks > 0) remainingTicks--;
        }

        public static void render(GuiGraphics graphics) {
                if (remainingTicks <= 0) return;
                var window = Minecraft.m_91087_().m_91268_();
                int width = window.m_85445_();
                int height = window.m_85446_();
                int largest = Math.max(width, height);
                // floorMod keeps the result in 0..2, so jitter cycles through -1, 0 and 1. At 14
                // remaining ticks, 14 mod 3 = 2 gives jitter 1.
                int jitter = Math.floorMod(remainingTicks, 3) - 1;
                // A square as large as the longer side is centred, so the shorter axis overflows
                // the window. At 1920x1080 with jitter 1, x = 0 + 2 = 2 and y = (1080 - 1920) / 2
                // - 1 = -421.
                int x = (width - largest) / 2 + jitter * 2;
                int y = (height - largest) / 2 - jitter;
                // Fully opaque until the last 3 ticks, then 0.75, 0.5 and 0.25.
                float alpha = remainingTicks < 4 ? remainingTicks / 4.0F : 1.0F;
                graphics.m_280168_().m_85836_();
                // Moves the drawing 1000 units along z, so the image sits over other GUI drawn in
                // the same pass.
                graphics.m_280168_().m_252880_(0.0F, 0.0F, 1000.0F);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
                if (kind == JumpscareS2C.Kind.OBSERVER) {
                        // The observer kind blacks out the whole window first, then enlarges the
                        // 8x8 region at (8, 8) of a 64x64 texture to fill the square.
                        graphics.m_280509_(0, 0, width, height, 0xff000000);
                        graphics.m_280411_(OBSERVER, x, y, largest, largest, 8.0F, 8.0F, 8, 8, 64, 64);
                } else {
                        graphics.m_280411_(TEXTURE, x, y, largest, largest, 0.0F, 0.0F, 512, 512, 512, 512);
                }
                // Resets the colour to opaque white and turns blending off, so later GUI drawing
                // is not faded.
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                RenderSystem.disableBlend();
                graphics.m_280168_().m_85849_();
        }

        static int remainingTicks() { return remainingTicks; }

        private ClientJumpscareState() {}
}
