/* Stand-in for Mojang's Blaze3D: a 2D translate-and-scale stack, only what coinsmod uses; not the real class. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** x and y offset, x and y scale. */
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[] {0, 0, 1, 1});
    }

    public void pushPose() { poses.push(poses.peek().clone()); }
    public void popPose() { poses.pop(); }

    public void translate(float x, float y, float z) {
        float[] p = poses.peek();
        p[0] += x * p[2];
        p[1] += y * p[3];
    }

    public void scale(float x, float y, float z) {
        float[] p = poses.peek();
        p[2] *= x;
        p[3] *= y;
    }

    /** Where a point of the current pose lands on the screen. */
    public int[] transform(int x, int y) {
        float[] p = poses.peek();
        return new int[] {Math.round(p[0] + x * p[2]), Math.round(p[1] + y * p[3])};
    }
}
