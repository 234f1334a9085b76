// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen, here so the project runs without the game.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    public Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<Button> buttons() {
        List<Button> out = new ArrayList<>();
        for (AbstractWidget widget : widgets) if (widget instanceof Button button) out.add(button);
        return out;
    }

    public Component getTitle() { return f_96539_; }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : List.copyOf(widgets)) widget.render(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Fills one flat colour, translucent in a world and opaque dark grey otherwise, where the game
     * draws a gradient or a dirt texture.
     */
    public void m_280273_(GuiGraphics graphics) {
        boolean inWorld = f_96541_ != null && f_96541_.f_91073_ != null;
        graphics.m_280509_(0, 0, f_96543_, f_96544_, inWorld ? 0xC0101010 : 0xFF1E1E1E);
    }

    public void m_7379_() {
        if (f_96541_ != null) f_96541_.m_91152_(null);
    }

    public boolean m_7043_() { return true; }

    public void removed() {}

    public void tick() {}
}
