/*
 * Registers the client side of the mod on the mod event bus: two key mappings, the signal overlay,
 * a renderer for the Observer entity, and the model layer that renderer bakes. The mesh is
 * registered under LAYER and looked up again by that same location inside Renderer, so the two
 * must stay in sync.
 */
package dev.ixvaza.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.ixvaza.IxvaZa;
import dev.ixvaza.Observer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ixvaza", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    /**
     * SignalOverlay.tick polls this key to toggle the interference effects. It polls DISCONNECT to
     * stop a broadcast, and VhsBroadcastOverlay prints DISCONNECT's bound key.
     */
    public static final KeyMapping EFFECTS = new KeyMapping(
        "key.ixvaza.effects", InputConstants.Type.KEYSYM, 86, "key.categories.ixvaza");
    public static final KeyMapping DISCONNECT = new KeyMapping(
        "key.ixvaza.disconnect", InputConstants.Type.KEYSYM, 66, "key.categories.ixvaza");
    private static final ModelLayerLocation LAYER = new ModelLayerLocation(
        new ResourceLocation("ixvaza", "observer"), "main"
    );

    @SubscribeEvent public static void keys(RegisterKeyMappingsEvent event) {
        event.register(EFFECTS); event.register(DISCONNECT);
    }
    @SubscribeEvent public static void overlays(RegisterGuiOverlaysEvent event) {
        // Registered under the id signal, drawn above all other overlays. SignalOverlay.render
        // draws both the broadcast screen and the static HUD.
        event.registerAboveAll("signal", SignalOverlay::render);
    }
    @SubscribeEvent public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // Supplies the factory the game calls to build the Observer renderer once renderers are
        // created.
        event.registerEntityRenderer(IxvaZa.OBSERVER.get(), Renderer::new);
    }
    @SubscribeEvent public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Builds an elongated humanoid on a 64×64 texture, with 22-unit arms and 18-unit legs.
        // HumanoidModel looks up its parts by these names, so hat is declared even though it has
        // no cubes. The left arm and leg reuse the right side's texture regions.
        event.registerLayerDefinition(LAYER, () -> {
            var mesh = new MeshDefinition(); var root = mesh.m_171576_();
            root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4, -9, -4, 8, 9, 8), PartPose.m_171419_(0, -7, 0));
            root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
            root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171481_(-3, 0, -2, 6, 13, 4), PartPose.m_171419_(0, -7, 0));
            root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-2, -2, -1.5f, 3, 22, 3), PartPose.m_171419_(-4, -5, 0));
            root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171481_(-1, -2, -1.5f, 3, 22, 3), PartPose.m_171419_(4, -5, 0));
            root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-1.5f, 0, -1.5f, 3, 18, 3), PartPose.m_171419_(-1.6f, 6, 0));
            root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171480_().m_171481_(-1.5f, 0, -1.5f, 3, 18, 3), PartPose.m_171419_(1.6f, 6, 0));
            return LayerDefinition.m_171565_(mesh, 64, 64);
        });
    }

    private static final class Renderer extends HumanoidMobRenderer<Observer, HumanoidModel<Observer>> {
        Renderer(EntityRendererProvider.Context context) {
            super(context, new HumanoidModel<>(context.m_174023_(LAYER)) {
                // The humanoid animation moves the part pivots; put them back
                // where this elongated layer defines them.
                @Override public void m_6973_(Observer entity, float swing, float amount, float age, float yaw, float pitch) {
                    // The swing amount is scaled to 45% before the standard animation runs, which
                    // shortens the stride: a full 1.0 swing animates as 0.45.
                    super.m_6973_(entity, swing, amount * 0.45f, age, yaw, pitch);
                    f_102808_.f_104201_ = -7; f_102810_.f_104201_ = -7; f_102811_.f_104201_ = -5; f_102812_.f_104201_ = -5;
                    f_102813_.f_104201_ = 6; f_102814_.f_104201_ = 6;
                    f_102811_.f_104200_ = -4; f_102812_.f_104200_ = 4; f_102813_.f_104200_ = -1.6f; f_102814_.f_104200_ = 1.6f;
                    f_102809_.m_104315_(f_102808_);
                }
            }, 0.3f);
            // Adds a layer that draws observer_eyes.png over the base texture through an eyes
            // render type.
            m_115326_(new EyesLayer<>(this) {
                @Override public RenderType m_5708_() {
                    return RenderType.m_110488_(new ResourceLocation("ixvaza", "textures/entity/observer_eyes.png"));
                }
            });
        }
        @Override public ResourceLocation m_5478_(Observer entity) { return new ResourceLocation("ixvaza", "textures/entity/observer.png"); }
        /**
         * Stretches the whole model 16% taller every frame before drawing, on top of the layer's
         * already long limbs.
         */
        @Override protected void m_7546_(Observer entity, PoseStack pose, float partialTick) { pose.m_85841_(1, 1.16f, 1); }
    }
}
