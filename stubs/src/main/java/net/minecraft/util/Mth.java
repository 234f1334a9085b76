// Stand-in for Minecraft's net.minecraft.util.Mth, here so the project runs without the game.
package net.minecraft.util;

public final class Mth {
    private Mth() { }

    public static float m_14031_(float r) { return (float) Math.sin(r); }
    public static float m_14036_(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    public static float m_14189_(float t, float a, float b) {
        float d = (b - a) % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return a + t * d;
    }
}
