/*
 * Draws the broadcast screen for the current cue on a fixed 320×240 canvas that is scaled to fit
 * and centered, so every coordinate below is in canvas units. render takes the time and variant
 * from BroadcastPlayer, and the shorter renderAt defaults to USA. The pose stack is pushed before
 * the transforms and popped at the end, so they don't leak into other overlays.
 */
package dev.ixvaza.client;

import dev.ixvaza.BroadcastProgram;
import dev.ixvaza.BroadcastVariant;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public final class VhsBroadcastOverlay {
    private static final ResourceLocation FONT = new ResourceLocation("minecraft", "uniform");

    public static void render(GuiGraphics g, int width, int height, boolean fx) {
        renderAt(g, width, height, fx, BroadcastPlayer.elapsed(), BroadcastPlayer.variant());
    }

    public static void renderAt(GuiGraphics g, int width, int height, boolean fx, double t) {
        renderAt(g, width, height, fx, t, BroadcastVariant.USA);
    }

    public static void renderAt(GuiGraphics g, int width, int height, boolean fx, double t, BroadcastVariant selected) {
        var program = BroadcastProgram.get(selected); var cue = BroadcastProgram.cueAt(selected, t);
        boolean infected = selected == BroadcastVariant.CANADA_INFECTED;
        // The glitch window is the first 0.2 s of every 9.7 s; the infected variant adds the first
        // 0.24 s of every 2.8 s. At t = 19.5, 19.5 % 9.7 = 0.1, so it glitches.
        boolean trackingError = fx && (t % 9.7 < .2 || infected && t % 2.8 < .24);
        // Fitting 336×250 rather than 320×240 leaves a margin. A 672×500 screen gives scale 2 and
        // offsets the 640×480 canvas by (16, 10).
        float scale = Math.min(width / 336f, height / 250f);
        g.m_280509_(0, 0, width, height, 0xFF020303);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_((width - 320 * scale) / 2, (height - 240 * scale) / 2, 0);
        g.m_280168_().m_85841_(scale, scale, 1);
        if (fx) g.m_280168_().m_252880_((float) Math.sin(t * 1.1) * .4f, trackingError ? 1 : 0, 0);
        centered(g, program.heading(), 18, 0xFFE0E1DD, fx);
        centered(g, program.location(), 32, 0xFFCACCC7, fx);
        // Cues that are voiced or start after zero get the full header and paginated text. The
        // remaining unvoiced cue at zero shows its text alone, 11 lines at 14 spacing.
        if (cue.voiced() || cue.startSeconds() != 0) {
            centered(g, program.system(), 52, 0xFFAEB1AC, fx);
            centered(g, cue.title(), 76, 0xFFE0E1DD, fx);
            // Wrapped at the same 286 width as in lines(), so this page count matches what is
            // drawn.
            var lines = Minecraft.m_91087_().f_91062_.m_92923_(styled(cue.text()), 320 - 34);
            int lineCount = 9; int pages = Math.max(1, (lines.size() + lineCount - 1) / lineCount);
            // Pages advance evenly through the cue: 20 lines make 3 pages of 9, and halfway
            // through the cue page 1 shows. The 0.1 floor avoids dividing by zero, and the min
            // keeps the last page up at the end.
            double local = Math.max(0.0, t - cue.startSeconds()) / Math.max(.1, cue.endSeconds() - cue.startSeconds());
            int page = Math.min(pages - 1, (int) (local * pages));
            lines(g, cue.text(), 101, 11, lineCount, page, fx, trackingError, t);
        } else lines(g, cue.text(), 62, 14, 11, 0, fx, trackingError, t);
        if (fx) {
            var random = RandomSource.m_216335_((long) (t * 10));
            for (int y = 1; y < 237; y += 3) g.m_280509_(2, y, 318, y + 1, 0x1F000000);
            for (int i = 0; i < (infected ? 110 : 45); i++) {
                int x = 2 + random.m_188503_(315), y = 2 + random.m_188503_(233);
                g.m_280509_(x, y, Math.min(318, x + 1 + random.m_188503_(trackingError ? 22 : 4)), y + 1, 0x187E827E);
            }
            // The cast binds to t*13 before the modulo, so the dark bar rolls through rows 4–224
            // at 13 rows a second; t = 20 gives row 43.
            int scan = 4 + (int) (t * 13) % 221;
            g.m_280509_(2, scan, 318, scan + 4, 0x38000000);
            if (trackingError) for (int i = 0; i < 4; i++) { int x = 2 + random.m_188503_(120); g.m_280509_(x, 208 + i*2, Math.min(318, x + 80 + random.m_188503_(130)), 209 + i*2, 0x55797C77); }
        }
        centered(g, "[" + ClientSetup.DISCONNECT.m_90863_().getString() + "] Disconnect receiver", 225, 0xFF686C67, false);
        // The last half second blanks everything above the disconnect hint.
        if (fx && program.durationSeconds() - t < .5) { g.m_280509_(0, 0, 320, 219, 0xFF010202); centered(g, "NO SIGNAL", 110, 0xFFB5BAB2, true); }
        g.m_280168_().m_85849_();
    }

    private static Component styled(String text) { return Component.m_237113_(text).m_130938_(s -> s.m_131150_(FONT)); }

    private static void centered(GuiGraphics g, String text, int y, int color, boolean fx) {
        var font = Minecraft.m_91087_().f_91062_; var component = styled(text);
        int x = (320 - font.m_92852_(component)) / 2;
        if (fx) {
            // Three faint offset copies behind the text give a colour-fringe ghost.
            g.m_280614_(font, component, x - 1, y, 0x28494E46, false);
            g.m_280614_(font, component, x + 1, y, 0x3B969B90, false);
            g.m_280614_(font, component, x, y + 1, 0x304D5149, false);
        }
        g.m_280614_(font, component, x, y, color, false);
    }

    private static void lines(GuiGraphics g, String text, int top, int spacing, int lineCount, int page, boolean fx, boolean trackingError, double t) {
        var font = Minecraft.m_91087_().f_91062_; var lines = font.m_92923_(styled(text), 320 - 34);
        for (int index = page*lineCount; index < Math.min(lines.size(), (page+1)*lineCount); index++) {
            int local = index - page*lineCount; var line = lines.get(index); int x = (320 - font.m_92724_(line)) / 2;
            // During a glitch, one line per page shifts right 3 pixels, and the shifted line
            // changes 8 times a second.
            if (trackingError && local == (int) (t * 8) % lineCount) x += 3;
            if (fx) g.m_280649_(font, line, x + 1, top + local * spacing + 1, 0x485D6357, false);
            g.m_280649_(font, line, x, top + local * spacing, 0xFFD9DDD3, false);
        }
    }
}
