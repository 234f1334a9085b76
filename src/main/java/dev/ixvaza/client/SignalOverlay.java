/*
 * Holds the client's signal HUD state and draws it. receive stores an incoming advisory. At the
 * end of each client tick, the handler advances BroadcastPlayer and handles the two keys; unless
 * paused, it counts down the advisory and every fifth tick turns the distance to the nearest
 * Observer into proximity. render reads these static fields and draws either the VHS broadcast or
 * the static-and-advisory HUD.
 */
package dev.ixvaza.client;

import dev.ixvaza.IxvaZa;
import dev.ixvaza.Network;
import dev.ixvaza.Observer;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ixvaza", value = Dist.CLIENT)
public final class SignalOverlay {
    private static int ticks;
    private static int severity;
    private static int clock;
    private static String message = "";

    public static void receive(Network.Signal packet) {
        // Duration is clamped to 0–400 ticks: a packet asking for 1000 shows for 400, and a
        // negative one shows not at all.
        ticks = Math.max(0, Math.min(400, packet.duration()));
        severity = packet.severity();
        message = packet.message();
    }

    @SubscribeEvent public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // BroadcastPlayer.tick runs before the null check so it can stop itself when the level or
        // player disappears.
        var mc = Minecraft.m_91087_(); BroadcastPlayer.tick();
        if (mc.f_91073_ == null || mc.f_91074_ == null) { ticks = 0; proximity = 0; return; }
        while (ClientSetup.DISCONNECT.m_90859_()) {
            if (BroadcastPlayer.active()) { BroadcastPlayer.stop(); mc.f_91074_.m_5661_(Component.m_237113_("Receiver disconnected."), true); }
        }
        // Each loop drains every queued press, so two presses in one tick toggle effects twice and
        // leave it unchanged.
        while (ClientSetup.EFFECTS.m_90859_()) {
            effects = !effects;
            mc.f_91074_.m_5661_(Component.m_237113_("Hollow Signal interference: " + (effects ? "ON" : "OFF")), true);
        }
        // Key presses are still handled while paused, but the clock, countdown and proximity
        // freeze.
        if (mc.m_91104_()) return;
        clock++;
        if (ticks > 0) ticks--;
        if (clock % 5 == 0) {
            // The search box reaches 32 blocks along each axis, so a corner entity can be farther
            // than 32 and clamps to proximity 0; with none found, nearest is 32, which also gives
            // 0. An Observer 8 blocks away gives 0.75.
            double nearest = mc.f_91073_.m_45976_(Observer.class, mc.f_91074_.m_20191_().m_82400_(32))
                .stream().mapToDouble(entity -> entity.m_20270_(mc.f_91074_)).min().orElse(32);
            proximity = (float) Math.max(0, 1 - nearest / 32);
        }
    }

    private static boolean effects = true;
    private static float proximity;

    public static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) {
        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        if (BroadcastPlayer.active()) {
            VhsBroadcastOverlay.render(graphics, width, height, effects);
            if (ticks > 0) graphics.m_280137_(mc.f_91062_, message, width / 2, height - 12, 0xFFFFC7B5);
            return;
        }
        if (ticks <= 0 && proximity <= 0) return;
        if (effects) {
            // Seeded from clock/2, so the static is identical across frames and changes every
            // second tick. It draws 24 + proximity*80 specks, e.g. 64 at proximity 0.5.
            var random = RandomSource.m_216335_(clock / 2);
            for (int y = 0; y < height; y += 4) graphics.m_280509_(0, y, width, y + 1, 0x16000000);
            for (int i = 0; i < (int) (24 + proximity * 80); i++) {
                int x = random.m_188503_(Math.max(1, width)), y = random.m_188503_(Math.max(1, height));
                graphics.m_280509_(x, y, Math.min(width, x + 1 + random.m_188503_(14)), y + 1, 0x24C5D4CB);
            }
            graphics.m_280509_(0, clock * 2 % height, width, Math.min(height, clock * 2 % height + 2), 0x18D4DFDC);
        }
        int accent = severity >= 2 ? 0xFFFF9C8B : 0xFFD4E3D8;
        // SIGNAL DETECTED shows once proximity exceeds 0.15, meaning the nearest Observer is under
        // 27.2 blocks away.
        graphics.m_280488_(mc.f_91062_, "CH 00 / " + (proximity > .15f ? "SIGNAL DETECTED" : "EMERGENCY FEED"), 12, 12, 0xFFD4E3D8);
        // Counts unpaused ticks at 20 per second, so a clock of 1500 shows 01:15.
        graphics.m_280488_(mc.f_91062_, "REC  " + String.format(Locale.ROOT, "%02d:%02d", clock / 1200 % 60, clock / 20 % 60), width - 86, 12, 0xFFD4E3D8);
        if (ticks > 0) {
            var lines = mc.f_91062_.m_92923_(Component.m_237113_(message), Math.max(80, width - 48));
            // The box starts at max(34, height/5) and grows 10 per wrapped line, so three lines
            // make it 64 tall.
            int boxHeight = 34 + lines.size() * 10;
            graphics.m_280509_(12, Math.max(34, height / 5), width - 12, Math.max(34, height / 5) + boxHeight, 0xDA080D11);
            graphics.m_280509_(12, Math.max(34, height / 5), 14, Math.max(34, height / 5) + boxHeight, accent);
            graphics.m_280488_(mc.f_91062_, "[ DEAD AIR / PUBLIC ADVISORY ]", 22, Math.max(34, height / 5) + 8, accent);
            for (int i = 0; i < lines.size(); i++)
                graphics.m_280648_(mc.f_91062_, lines.get(i), 22, Math.max(34, height / 5) + 24 + i * 10, 0xFFF0F0DE);
        }
        if (mc.f_91074_.m_21055_(IxvaZa.RECEIVER.get()))
            graphics.m_280137_(mc.f_91062_, "CARRIER " + Math.round(proximity * 100) + "%  |  USE TO REPEL", width / 2, height - 65, 0xFFD4E3D8);
    }
}
