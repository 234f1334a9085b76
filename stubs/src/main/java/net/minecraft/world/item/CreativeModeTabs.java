// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTabs, here so the project runs without the game.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds two keys only, where Minecraft names every vanilla tab.
 */
public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256869_ = tab("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> f_256731_ = tab("spawn_eggs");

    private static ResourceKey<CreativeModeTab> tab(String name) {
        return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("creative_mode_tab")), new ResourceLocation(name));
    }

    private CreativeModeTabs() { }
}
