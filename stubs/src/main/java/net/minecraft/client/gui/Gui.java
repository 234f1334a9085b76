// Stand-in for Minecraft's net.minecraft.client.gui.Gui, here so the project runs without the game.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class Gui {
    protected final Minecraft minecraft;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public Minecraft getMinecraft() { return minecraft; }

    /**
     * Draws only a dark bar with nine grey slot boxes, none of the game's HUD textures.
     */
    public void render(GuiGraphics graphics, float partialTick) {
        if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_) return;
        int width = minecraft.m_91268_().m_85445_(), height = minecraft.m_91268_().m_85446_();
        int left = width / 2 - 91, top = height - 22;
        graphics.m_280509_(left, top, left + 182, top + 22, 0x90000000);
        for (int i = 0; i < 9; i++) {
            int x = left + 3 + i * 20;
            graphics.m_280509_(x, top + 3, x + 16, top + 19, 0xFF8B8B8B);
        }
    }
}
