// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder, here so the project runs without the game.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    private int u, v;
    private boolean mirror;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) { this.u = u; this.v = v; return this; }

    public CubeListBuilder m_171480_() { mirror = true; return this; }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new ModelPart.Cube(x, y, z, width, height, depth, u, v, mirror));
        return this;
    }

    public List<ModelPart.Cube> cubes() { return List.copyOf(cubes); }
}
