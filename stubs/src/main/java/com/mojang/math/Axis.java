// Stand-in for Mojang's com.mojang.math.Axis, here so the project runs without the game.
package com.mojang.math;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = deg -> about(1, 0, 0, deg);
    Axis f_252436_ = deg -> about(0, 1, 0, deg);

    Quaternion m_252977_(float degrees);

    private static Quaternion about(float x, float y, float z, float degrees) {
        double half = Math.toRadians(degrees) / 2;
        float s = (float) Math.sin(half);
        return new Quaternion(x * s, y * s, z * s, (float) Math.cos(half));
    }
}
