/*
 * Renders the hospital patient lying in a bed and rising out of it. The rotation step is
 * overridden without calling the parent, so the mob's default body rotation and lying rotations
 * never apply. Instead, the pose stack is shifted from the bed toward the mattress and the yaw is
 * blended from the bed direction to the entity's own yaw. Finally, the model is tipped from
 * horizontal to upright around a pivot 0.75 up, all driven by a smoothed wake value.
 */
package com.pellevex.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.pellevex.entity.HospitalPatientEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;

public final class HospitalPatientRenderer extends MobRenderer<HospitalPatientEntity, HospitalPatientModel> {
        private static final ResourceLocation TEXTURE =
                new ResourceLocation("schism", "textures/entity/hospital_patient.png");

        public HospitalPatientRenderer(EntityRendererProvider.Context context) {
                // The model is built from this baked layer, and the shadow radius is 0.35.
                super(context, new HospitalPatientModel(context.m_174023_(ModelLayers.f_171223_)), 0.35F);
        }

        @Override
        protected void m_7523_(HospitalPatientEntity patient, PoseStack poseStack, float ageInTicks,
                        float rotationYaw, float partialTick) {
                Direction facing = patient.bedFacing();
                if (patient.m_217003_(Pose.SLEEPING)) {
                        Direction sleeping = patient.m_21259_();
                        if (sleeping != null) {
                                // A sleeping entity is shifted along its sleep direction by its
                                // standing-pose height value minus 0.1.
                                float mattressOffset = patient.m_20236_(Pose.STANDING) - 0.1F;
                                poseStack.m_252880_(sleeping.m_122429_() * mattressOffset, 0.0F,
                                        sleeping.m_122431_() * mattressOffset);
                        }
                }
                float linear = Mth.m_14036_(patient.wakeProgress(partialTick), 0.0F, 1.0F);
                // Smoothstep (3t² - 2t³) eases the start and end of rising: t = 0.25 gives about
                // 0.156, and t = 0.5 stays 0.5.
                float wake = linear * linear * (3.0F - 2.0F * linear);
                float attack = patient.attackProgress(partialTick);
                // At wake 0 the body faces the bed direction plus 180 degrees; at wake 1 it uses
                // the normal render yaw.
                float bodyYaw = Mth.m_14189_(wake, facing.m_122435_() + 180.0F, rotationYaw);

                // Shifts 0.75 opposite the bed facing, and lifts 0.14 while lying, dropping to 0
                // when fully awake.
                poseStack.m_252880_(-facing.m_122429_() * 0.75F, (1.0F - wake) * 0.14F,
                        -facing.m_122431_() * 0.75F);
                poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
                // This lift, the X rotation and the lowering below make a pivot. At wake 0 the
                // model is turned 90 degrees to lie flat; at wake 1 it stands, leaning 10 degrees
                // back at full attack.
                poseStack.m_252880_(0.0F, 0.75F * wake, 0.0F);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F * (1.0F - wake) - 10.0F * wake * attack));
                poseStack.m_252880_(0.0F, -0.75F, 0.0F);
        }

        @Override
        public ResourceLocation m_5478_(HospitalPatientEntity patient) {
                return TEXTURE;
        }
}
