// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet, here so the project runs without the game.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> REGISTERED = new LinkedHashMap<>();

    private final Map<ModelLayerLocation, LayerDefinition> roots;

    public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> roots) { this.roots = Map.copyOf(roots); }

    public static synchronized void register(ModelLayerLocation location, Supplier<LayerDefinition> definition) {
        REGISTERED.put(location, definition);
    }

    public static synchronized EntityModelSet createDefault() {
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        // Both layers share this plain humanoid mesh, whereas the game builds the player layer
        // from the player mesh with its sleeves and jacket.
        LayerDefinition humanoid = LayerDefinition.m_171565_(HumanoidModel.createMesh(), 64, 64);
        roots.put(ModelLayers.f_171223_, humanoid);
        roots.put(ModelLayers.f_171162_, humanoid);
        REGISTERED.forEach((location, supplier) -> roots.put(location, supplier.get()));
        return new EntityModelSet(roots);
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.bakeRoot();
    }
}
