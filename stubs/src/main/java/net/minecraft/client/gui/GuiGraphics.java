// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics, here so the project runs without the game.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/** Draws into a BufferedImage through the pose stack; a blit is a flat grey box (textures are not loaded). */
public class GuiGraphics {
    private static boolean awtText = true;

    private java.awt.Font awtFont;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final List<String> texts = new ArrayList<>();

    public GuiGraphics(BufferedImage image, float scale) {
        this.g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        pose.m_85841_(scale, scale, 1);
    }

    public List<String> texts() { return texts; }
    public void close() { g.dispose(); }

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fillTransformed(x1, y1, x2, y2, color); }

    /**
     * Ignores the texture and UV arguments: it fills a box of half-intensity grey scaled by the
     * shader colour, with the shader alpha, where the game's blit samples the texture.
     */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        float[] c = RenderSystem.getShaderColor();
        int a = Math.round(255 * Math.max(0, Math.min(1, c[3])));
        int r = Math.round(0x80 * c[0]), gr = Math.round(0x80 * c[1]), b = Math.round(0x80 * c[2]);
        fillTransformed(x, y, x + width, y + height, a << 24 | r << 16 | gr << 8 | b);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return drawText(font, text, x, y, color, shadow); }
    public int m_280488_(Font font, String text, int x, int y, int color) { return drawText(font, text, x, y, color, true); }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return drawText(font, text.getString(), x, y, color, shadow); }
    public int m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) { return drawText(font, text.text(), x, y, color, true); }
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return drawText(font, text.text(), x, y, color, shadow); }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        drawText(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) { m_280137_(font, text.getString(), centerX, y, color); }

    public int drawText(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return x;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        // Unlike the game's text drawing, records each drawn string in texts(), skipping one equal
        // to the last recorded.
        if (texts.isEmpty() || !texts.get(texts.size() - 1).equals(text)) texts.add(text);
        if (shadow) glyphs(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        glyphs(text, x, y, color);
        return x + font.width(text);
    }

    /**
     * Draws each character as an AWT sans-serif glyph or, once that fails, a filled box, not with
     * the game's bitmap font; one failure turns AWT text off for every instance, since the flag is
     * static.
     */
    private void glyphs(String text, int x, int y, int color) {
        float[] p = pose.transform(x, y), q = pose.transform(x + 1, y + 8);
        float unit = q[0] - p[0], ch = q[1] - p[1];
        if (unit <= 0 || ch <= 0) return;
        g.setColor(new Color(color, true));
        float cx = p[0];
        for (int cp : text.codePoints().toArray()) {
            float cw = Font.charWidth(cp) * unit;
            if (!Character.isWhitespace(cp) && !(awtText && awtGlyph(cp, cx, p[1], cw, ch)))
                g.fillRect(Math.round(cx), Math.round(p[1] + ch / 8), Math.max(1, Math.round(cw - unit)), Math.max(1, Math.round(ch * 7 / 8)));
            cx += cw;
        }
    }

    private boolean awtGlyph(int cp, float x, float y, float cellWidth, float height) {
        try {
            int size = Math.max(1, Math.round(height * 1.1f));
            if (awtFont == null || awtFont.getSize() != size) {
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                g.setFont(awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, size));
            }
            String s = new String(Character.toChars(cp));
            g.drawString(s, x + (cellWidth - g.getFontMetrics().stringWidth(s)) / 2, y + height);
            return true;
        } catch (Throwable noFonts) {
            awtText = false;
            return false;
        }
    }

    private void fillTransformed(int x1, int y1, int x2, int y2, int color) {
        float[] a = pose.transform(x1, y1), b = pose.transform(x2, y2);
        int left = Math.round(Math.min(a[0], b[0])), right = Math.round(Math.max(a[0], b[0]));
        int top = Math.round(Math.min(a[1], b[1])), bottom = Math.round(Math.max(a[1], b[1]));
        if (right <= left || bottom <= top || (color >>> 24) == 0) return;
        g.setColor(new Color(color, true));
        g.fillRect(left, top, right - left, bottom - top);
    }
}
