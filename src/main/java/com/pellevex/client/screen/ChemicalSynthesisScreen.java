/*
 * Draws the client screen for ChemicalSynthesisMenu as a 176 by 166 panel with a darker inner band
 * and two colored lines of numbered ingredient labels under it. Every drawn position is an offset
 * from f_97735_ and f_97736_.
 */
package com.pellevex.client.screen;

import com.pellevex.menu.ChemicalSynthesisMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class ChemicalSynthesisScreen extends AbstractContainerScreen<ChemicalSynthesisMenu> {
    public ChemicalSynthesisScreen(ChemicalSynthesisMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // f_97726_ and f_97727_ are fixed at 176 and 166 here, and m_7286_ uses them as the
        // panel's extent, so changing them resizes the drawn background.
        f_97726_ = 176;
        f_97727_ = 166;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The order matters: m_280273_ runs before the superclass pass and m_280072_ runs after
        // it, so the superclass output is drawn between the two.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xEE101218);
        // The inner band is inset from the panel edges, e.g. with width 176 it spans x offsets 26
        // to 151 (176 - 25) and y offsets 24 to 58.
        graphics.m_280509_(f_97735_ + 26, f_97736_ + 24, f_97735_ + f_97726_ - 25, f_97736_ + 58, 0xFF242A32);
        // The labels start at x offset 15, and the rows sit 11 apart at y 64 and 75, each in its
        // own color.
        graphics.m_280056_(f_96547_, "1 Bottle  2 Spider Eye", f_97735_ + 15, f_97736_ + 64, 0xFFBBC3CE, false);
        graphics.m_280056_(f_96547_, "3 Tissue  4 GUNPOWDER", f_97735_ + 15, f_97736_ + 75, 0xFFFFC857, false);
    }
}
