// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer, here so the project runs without the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    public List<RenderLayer<T, M>> layers() { return List.copyOf(layers); }

    @Override public M getModel() { return model; }

    protected void m_7523_(T entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - rotationYaw));
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {}

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack) {
        poseStack.m_85836_();
        float ageInTicks = entity.f_19797_ + partialTick;
        m_7523_(entity, poseStack, ageInTicks, entityYaw, partialTick);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, poseStack, partialTick);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        // Limb swing, head yaw and pitch are fixed at zero and the model is not drawn; the game
        // takes these from the entity's motion and look, then draws the model.
        model.m_6973_(entity, 0.0F, 0.0F, ageInTicks, 0.0F, 0.0F);
        for (RenderLayer<T, M> layer : layers) layer.render(poseStack, entity, partialTick);
        poseStack.m_85849_();
    }
}
