// Stand-in for Minecraft's net.minecraft.network.chat.Style, here so the project runs without the game.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public record Style(ChatFormatting format, ResourceLocation font) {
    public static final Style EMPTY = new Style(null, null);

    public Style m_131150_(ResourceLocation font) { return new Style(format, font); }
    public Style withFormat(ChatFormatting format) { return new Style(format, font); }
}
