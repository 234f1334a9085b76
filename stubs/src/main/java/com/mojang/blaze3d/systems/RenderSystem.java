// Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem, here so the project runs without the game.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static boolean blend;

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    /**
     * Sets blend on here; the game only sets the blend function.
     */
    public static void defaultBlendFunc() { blend = true; }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }
    public static float[] getShaderColor() { return shaderColor.clone(); }

    private RenderSystem() {}
}
