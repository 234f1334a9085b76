// Stand-in for Minecraft's net.minecraft.client.resources.DefaultPlayerSkin, here so the project runs without the game.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
    private static final ResourceLocation[] SKINS = {
        new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png"),
        new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png")
    };

    public static ResourceLocation m_118627_(UUID id) { return SKINS[Math.floorMod(id.hashCode(), SKINS.length)]; }

    private DefaultPlayerSkin() {}
}
