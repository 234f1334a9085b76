// Stand-in for Forge's net.minecraftforge.client.gui.overlay.ForgeGui, here so the project runs without the game.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeGui extends Gui {
    public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {}

    private static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();

    public ForgeGui(Minecraft minecraft) { super(minecraft); }

    public static synchronized void addOverlay(ResourceLocation id, IGuiOverlay overlay, boolean above) {
        if (above) OVERLAYS.add(new NamedGuiOverlay(id, overlay));
        else OVERLAYS.add(0, new NamedGuiOverlay(id, overlay));
    }

    public static synchronized List<NamedGuiOverlay> overlays() { return List.copyOf(OVERLAYS); }

    @Override
    public void render(GuiGraphics graphics, float partialTick) {
        int width = minecraft.m_91268_().m_85445_(), height = minecraft.m_91268_().m_85446_();
        // No Pre or per-overlay events are posted, and the vanilla HUD draws first as a whole, so
        // even below-all overlays land above it, unlike Forge.
        super.render(graphics, partialTick);
        for (NamedGuiOverlay overlay : overlays()) overlay.overlay().render(this, graphics, partialTick, width, height);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(minecraft.m_91268_(), graphics, partialTick));
    }
}
