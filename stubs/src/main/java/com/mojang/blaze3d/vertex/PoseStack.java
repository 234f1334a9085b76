// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack, here so the project runs without the game.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public final class PoseStack {
    /**
     * Holds one 4x4 row-major matrix per level; the game's poses also carry a normal matrix.
     */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new float[] {1,0,0,0, 0,1,0,0, 0,0,1,0, 0,0,0,1}); }

    public void m_85836_() { stack.push(stack.peek().clone()); }

    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("PoseStack popped more often than pushed");
        stack.pop();
    }

    public void m_252880_(float x, float y, float z) {
        multiply(new float[] {1,0,0,x, 0,1,0,y, 0,0,1,z, 0,0,0,1});
    }

    public void m_85841_(float x, float y, float z) {
        multiply(new float[] {x,0,0,0, 0,y,0,0, 0,0,z,0, 0,0,0,1});
    }

    public void m_252781_(com.mojang.math.Quaternion q) { rotate(q.x, q.y, q.z, q.w); }

    public void rotate(float x, float y, float z, float w) {
        multiply(new float[] {
            1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w), 0,
            2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w), 0,
            2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y), 0,
            0, 0, 0, 1});
    }

    private void multiply(float[] b) {
        float[] a = stack.peek(), r = new float[16];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                r[i * 4 + j] = a[i * 4] * b[j] + a[i * 4 + 1] * b[4 + j] + a[i * 4 + 2] * b[8 + j] + a[i * 4 + 3] * b[12 + j];
        System.arraycopy(r, 0, a, 0, 16);
    }

    public float[] transform(float x, float y) {
        float[] m = stack.peek();
        return new float[] {m[0] * x + m[1] * y + m[3], m[4] * x + m[5] * y + m[7]};
    }
}
