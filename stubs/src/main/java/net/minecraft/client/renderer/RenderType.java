// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType, here so the project runs without the game.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public final class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }

    /**
     * New object each call; the game caches one per texture.
     */
    public static RenderType m_110488_(ResourceLocation texture) { return new RenderType("eyes", texture); }

    public String name() { return name; }
    public ResourceLocation texture() { return texture; }

    @Override public String toString() { return name + "[" + texture + "]"; }
}
