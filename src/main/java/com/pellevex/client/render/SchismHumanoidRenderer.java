/*
 * Shared renderer for mobs that use the standard humanoid model. It draws every entity it is given
 * with the one texture passed in, whatever that entity's state. Before drawing, it scales the
 * model separately across and up. The shadow radius is handed to MobRenderer unchanged, so
 * changing the scales does not resize the shadow.
 */
package com.pellevex.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/** Humanoid renderer with a fixed texture and separate horizontal and vertical scale. */
public final class SchismHumanoidRenderer<T extends Mob> extends MobRenderer<T, HumanoidModel<T>> {
        private final ResourceLocation texture;
        private final float horizontalScale;
        private final float verticalScale;

        public SchismHumanoidRenderer(EntityRendererProvider.Context context, ResourceLocation texture, float shadow) {
                // Scales of 1.0 leave the model at its base size.
                this(context, texture, shadow, 1.0F, 1.0F);
        }

        public SchismHumanoidRenderer(EntityRendererProvider.Context context, ResourceLocation texture, float shadow,
                final float horizontalScale, final float verticalScale) {
                super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171223_)), shadow);
                this.texture = texture;
                this.horizontalScale = horizontalScale;
                this.verticalScale = verticalScale;
        }

        @Override
        protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
                // The horizontal factor is applied to both x and z, so width and depth always
                // match. For example, 1.12 and 0.64 give a wide, short crawler.
                poseStack.m_85841_(horizontalScale, verticalScale, horizontalScale);
        }

        @Override
        public ResourceLocation m_5478_(T entity) {
                // The same texture is returned for every entity, with no per-state variation.
                return texture;
        }
}
