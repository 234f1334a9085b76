// Stand-in for Minecraft's net.minecraft.client.resources.SkinManager, here so the project runs without the game.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    public ResourceLocation m_240306_(GameProfile profile) { return DefaultPlayerSkin.m_118627_(profile.getId()); }
}
