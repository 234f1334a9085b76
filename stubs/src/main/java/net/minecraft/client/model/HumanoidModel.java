// Stand-in for Minecraft's net.minecraft.client.model.HumanoidModel, here so the project runs without the game.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    private static final float DEGREES = (float) (Math.PI / 180.0);

    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;

    public HumanoidModel(ModelPart root) {
        f_102808_ = root.getChild("head");
        f_102809_ = root.getChild("hat");
        f_102810_ = root.getChild("body");
        f_102811_ = root.getChild("right_arm");
        f_102812_ = root.getChild("left_arm");
        f_102813_ = root.getChild("right_leg");
        f_102814_ = root.getChild("left_leg");
    }

    /**
     * Unlike the game's createMesh, which takes a cube deformation and a y offset and inflates the
     * hat by 0.5, this one takes no arguments and gives the hat exactly the head's size.
     */
    public static MeshDefinition createMesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4, -8, -4, 8, 8, 8), PartPose.f_171404_);
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-4, -8, -4, 8, 8, 8), PartPose.f_171404_);
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171481_(-4, 0, -2, 8, 12, 4), PartPose.f_171404_);
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-3, -2, -2, 4, 12, 4), PartPose.m_171419_(-5, 2, 0));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171481_(-1, -2, -2, 4, 12, 4), PartPose.m_171419_(5, 2, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2, 0, -2, 4, 12, 4), PartPose.m_171419_(-1.9F, 12, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171481_(-2, 0, -2, 4, 12, 4), PartPose.m_171419_(1.9F, 12, 0));
        return mesh;
    }

    /**
     * Ignores the entity and ageInTicks, so there is no crouching, riding, attack swing, arm pose
     * or idle arm bob as in the game.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        setPivot(f_102808_, 0, 0);
        setPivot(f_102810_, 0, 0);
        setPivot(f_102811_, -5, 2);
        setPivot(f_102812_, 5, 2);
        setPivot(f_102813_, -1.9F, 12);
        setPivot(f_102814_, 1.9F, 12);
        f_102808_.f_104204_ = netHeadYaw * DEGREES;
        f_102808_.f_104203_ = headPitch * DEGREES;
        f_102808_.f_104205_ = 0;
        f_102810_.f_104203_ = 0;
        f_102810_.f_104204_ = 0;
        f_102810_.f_104205_ = 0;
        float phase = limbSwing * 0.6662F;
        float armSwing = (float) Math.cos(phase) * limbSwingAmount;
        float legSwing = (float) Math.cos(phase) * 1.4F * limbSwingAmount;
        f_102811_.f_104203_ = -armSwing;
        f_102812_.f_104203_ = armSwing;
        f_102813_.f_104203_ = legSwing;
        f_102814_.f_104203_ = -legSwing;
        for (ModelPart limb : new ModelPart[] {f_102811_, f_102812_, f_102813_, f_102814_}) { limb.f_104204_ = 0; limb.f_104205_ = 0; }
        f_102809_.m_104315_(f_102808_);
    }

    private static void setPivot(ModelPart part, float x, float y) {
        part.f_104200_ = x;
        part.f_104201_ = y;
        part.f_104202_ = 0;
    }
}
