// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer, here so the project runs without the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract ResourceLocation m_5478_(T entity);

    public float shadowRadius() { return shadowRadius; }

    /**
     * Does nothing; the game's version may draw the name tag.
     */
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack) {}
}
