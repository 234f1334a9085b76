// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart, here so the project runs without the game.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

/**
 * Holds only pose and geometry; the game's ModelPart also draws its cubes, and its cubes hold
 * baked polygons rather than this record.
 */
public final class ModelPart {
    public record Cube(float minX, float minY, float minZ, float width, float height, float depth, int u, int v, boolean mirror) {}

    public float f_104200_, f_104201_, f_104202_;
    public float f_104203_, f_104204_, f_104205_;
    public float f_233553_ = 1.0F, f_233554_ = 1.0F, f_233555_ = 1.0F;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = children;
    }

    public List<Cube> cubes() { return cubes; }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public boolean hasChild(String name) { return children.containsKey(name); }

    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    public PartPose storePose() { return new PartPose(f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_); }

    public void setInitialPose(PartPose pose) { initialPose = pose; }

    public PartPose getInitialPose() { return initialPose; }

    public void loadPose(PartPose pose) {
        f_104200_ = pose.x(); f_104201_ = pose.y(); f_104202_ = pose.z();
        f_104203_ = pose.xRot(); f_104204_ = pose.yRot(); f_104205_ = pose.zRot();
    }

    /** Back to the pose the layer defined (pivot and rotation; scale is not touched). */
    public void m_233569_() { loadPose(initialPose); }

    public void m_104315_(ModelPart other) {
        loadPose(other.storePose());
        f_233553_ = other.f_233553_; f_233554_ = other.f_233554_; f_233555_ = other.f_233555_;
    }
}
