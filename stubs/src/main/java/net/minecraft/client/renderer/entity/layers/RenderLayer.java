// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.RenderLayer, here so the project runs without the game.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    private final RenderLayerParent<T, M> parent;

    public RenderLayer(RenderLayerParent<T, M> parent) { this.parent = parent; }

    public M getParentModel() { return parent.getModel(); }

    /**
     * Empty default; in the game this method is abstract.
     */
    public void render(PoseStack poseStack, T entity, float partialTick) {}
}
