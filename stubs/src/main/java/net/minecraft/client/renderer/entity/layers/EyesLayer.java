// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.EyesLayer, here so the project runs without the game.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;

public abstract class EyesLayer<T extends Entity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public EyesLayer(RenderLayerParent<T, M> parent) { super(parent); }

    public abstract RenderType m_5708_();

    /**
     * Fetches the render type but draws nothing, unlike the game.
     */
    @Override
    public void render(PoseStack poseStack, T entity, float partialTick) { m_5708_(); }
}
