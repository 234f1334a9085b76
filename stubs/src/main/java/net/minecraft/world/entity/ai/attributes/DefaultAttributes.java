// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes, here so the project runs without the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModLoader;

/** Attribute suppliers per living entity type: the vanilla ones plus those the mods put through
 *  EntityAttributeCreationEvent (kept by Forge's mod loader). */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new ConcurrentHashMap<>();
    static {
        SUPPLIERS.put(EntityType.f_20557_, Cow.m_28307_().m_22265_());
        SUPPLIERS.put(EntityType.f_20532_, Player.m_36340_().m_22265_());
    }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        return s != null ? s : ModLoader.attributesFor(type);
    }

    private DefaultAttributes() {}
}
