// Stand-in for the quaternion (joml's Quaternionf) that Mojang's com.mojang.math.Axis hands to blaze3d, here so the project runs without the game.
package com.mojang.math;

public class Quaternion {
    public float x, y, z, w;

    public Quaternion(float x, float y, float z, float w) { this.x = x; this.y = y; this.z = z; this.w = w; }
}
