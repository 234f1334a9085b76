// Stand-in for Mojang's com.mojang.blaze3d.platform.Window, here so the project runs without the game.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int guiWidth, guiHeight, guiScale;

    public Window(int guiWidth, int guiHeight, int guiScale) { this.guiWidth = guiWidth; this.guiHeight = guiHeight; this.guiScale = guiScale; }

    public int m_85445_() { return guiWidth; }
    public int m_85446_() { return guiHeight; }
    public int guiScale() { return guiScale; }
}
