/*
 * Draws husks with the player model and chooses a skin each frame. A corrupted husk flashes a
 * flesh texture on every 20th tick. Otherwise the skin comes from the victim's profile if one is
 * present. Failing that, it comes from the client's entry for the victim id, and as a last resort
 * from the default skin for that id.
 */
package com.pellevex.client.render;

import com.pellevex.entity.HuskEntity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public final class HuskRenderer extends MobRenderer<HuskEntity, PlayerModel<HuskEntity>> {
        private static final ResourceLocation FLESH_FLICKER =
                new ResourceLocation("schism", "textures/entity/corrupted_husk.png");

        public HuskRenderer(EntityRendererProvider.Context context) {
                // Passing false to PlayerModel selects the wide-arm variant.
                super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        }

        @Override
        public ResourceLocation m_5478_(HuskEntity husk) {
                // Only ticks whose counter is a multiple of 20 show the flash, giving a
                // single-tick flicker once per second.
                if (husk.isCorrupted() && husk.f_19797_ % 20 == 0) return FLESH_FLICKER;
                // Without a victim id, the husk's own id is used, so the default skin stays stable
                // for that husk.
                UUID uuid = husk.victimId().orElse(husk.m_20148_());
                return husk.victimProfile()
                        .map(profile -> Minecraft.m_91087_().m_91109_().m_240306_(profile))
                        .orElseGet(() -> {
                                // When this client object is null, the id's default skin is used.
                                if (Minecraft.m_91087_().m_91403_() == null) return DefaultPlayerSkin.m_118627_(uuid);
                                PlayerInfo info = Minecraft.m_91087_().m_91403_()
                                        .m_104949_(uuid);
                                return info == null ? DefaultPlayerSkin.m_118627_(uuid) : info.m_105337_();
                        });
        }
}
