// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.RenderLayerParent, here so the project runs without the game.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    M getModel();

    ResourceLocation m_5478_(T entity);
}
