/*
 * Poses a humanoid model for the hospital patient from two values read from the entity: wake
 * progress and attack progress. Each frame, every part is first reset. The pose is then blended
 * from a lying rest pose toward a standing pose with the arms reaching forward; attack progress
 * pushes that reach further. While asleep, the body shows a faint breathing stretch.
 */
package com.pellevex.client.render;

import com.pellevex.entity.HospitalPatientEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

public final class HospitalPatientModel extends HumanoidModel<HospitalPatientEntity> {
        /**
         * The root is kept so every child part can be reset each frame.
         */
        private final ModelPart root;

        public HospitalPatientModel(ModelPart root) {
                super(root);
                this.root = root;
        }

        @Override
        public void m_6973_(HospitalPatientEntity patient, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
                // Every part is reset and its three factors are set back to 1. Values from the
                // previous frame, such as the arm stretch below, therefore do not build up.
                root.m_171331_().forEach(ModelPart::m_233569_);
                root.m_171331_().forEach(part -> {
                        part.f_233553_ = 1.0F;
                        part.f_233554_ = 1.0F;
                        part.f_233555_ = 1.0F;
                });

                // Recover the partial tick from the fractional part of ageInTicks.
                float partialTick = Mth.m_14036_(ageInTicks - patient.f_19797_, 0.0F, 1.0F);
                float wake = patient.wakeProgress(partialTick);
                float attack = patient.attackProgress(partialTick);
                // Squaring delays the arms: at wake 0.5 they have moved only a quarter of the way.
                float standUp = wake * wake;
                // Breathing amplitude is 0.005 and is scaled by (1 - wake), so it stops entirely
                // once the patient is fully awake.
                float breath = Mth.m_14031_(ageInTicks * 0.075F) * 0.005F * (1.0F - wake);

                f_102810_.f_233554_ = 1.0F + breath;

                // Head and arms blend from the lying pose into a reaching standing pose as the patient wakes.
                f_102808_.f_104203_ = (Mth.m_14036_(headPitch, -40.0F, 30.0F) * 0.017453292F + attack * 0.18F) * wake;
                f_102808_.f_104204_ = Mth.m_14036_(netHeadYaw, -55.0F, 55.0F) * 0.017453292F * wake;
                f_102808_.f_104205_ = Mth.m_14179_(wake, 0.035F, -0.14F - attack * 0.06F);

                // With standUp 0 both arms sit near -0.1; fully up they reach -1.65 and -1.75, and
                // a full attack adds up to 0.36 and 0.30 more.
                f_102811_.f_104203_ = Mth.m_14179_(standUp, -0.1F, -1.65F - attack * 0.36F);
                f_102812_.f_104203_ = Mth.m_14179_(standUp, -0.1F, -1.75F - attack * 0.30F);
                f_102811_.f_104204_ = -0.16F * standUp;
                f_102812_.f_104204_ = 0.16F * standUp;
                f_102811_.f_104205_ = Mth.m_14179_(standUp, 0.065F, -0.12F);
                f_102812_.f_104205_ = Mth.m_14179_(standUp, -0.065F, 0.12F);
                // The arm factor grows to 1.22 at full standUp, lengthening the reaching arms.
                f_102811_.f_233554_ = 1.0F + 0.22F * standUp;
                f_102812_.f_233554_ = 1.0F + 0.22F * standUp;

                f_102813_.f_104203_ = -0.07F * wake;
                f_102814_.f_104203_ = 0.04F * wake;

                // The second head part copies the head only after the head's pose is final, so
                // this call has to stay last.
                f_102809_.m_104315_(f_102808_);
        }
}
