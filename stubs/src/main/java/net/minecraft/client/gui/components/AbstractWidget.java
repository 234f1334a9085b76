// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget, here so the project runs without the game.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x, y, width, height;
    protected Component message;
    public boolean active = true;
    public boolean visible = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public Component getMessage() { return message; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Draws flat black-bordered boxes, lighter when hovered and dark when inactive, instead of the
     * game's textured widget sprites.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        boolean hovered = isMouseOver(mouseX, mouseY);
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, !active ? 0xFF2C2C2C : hovered ? 0xFF8C8CA8 : 0xFF6F6F6F);
        var font = Minecraft.m_91087_().f_91062_;
        graphics.m_280653_(font, message, x + width / 2, y + (height - 8) / 2, active ? 0xFFFFFF : 0xA0A0A0);
    }

    public boolean click() {
        if (!active || !visible) return false;
        onClick();
        return true;
    }

    protected void onClick() {}
}
