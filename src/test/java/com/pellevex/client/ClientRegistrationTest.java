/*
 * Checks the client side of both mods. Every entity type in their two namespaces needs a renderer
 * that can draw a fresh entity, and the Observer renderer must carry its eyes layer. The voice
 * consent screen must be up at start with its wording. The bench must open its screen, and the two
 * key mappings must be bound and listed in the options.
 */
package com.pellevex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pellevex.client.screen.ChemicalSynthesisScreen;
import com.pellevex.client.screen.VoiceConsentScreen;

import dev.ixvaza.IxvaZa;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import testhost.Game;

class ClientRegistrationTest {
    @Test
    @SuppressWarnings("unchecked")
    void rendererScreensKeysAndOverlayAreRegisteredForTheClient() {
        Game game = Game.get();
        var mc = game.main.mc;
        var renderers = mc.entityRenderers();
        int modTypes = 0;
        // Only ids in the schism and ixvaza namespaces are counted, and rendering a newly created
        // entity of each type must not throw.
        for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            if (!id.m_135827_().equals("schism") && !id.m_135827_().equals("ixvaza")) continue;
            modTypes++;
            var type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            var renderer = (EntityRenderer<Entity>) renderers.get(type);
            assertNotNull(renderer, id.toString());
            renderer.render(type.m_20615_(game.player().m_284548_()), 0, 0, new PoseStack());
        }
        assertEquals(8, modTypes);
        var observer = (LivingEntityRenderer<?, ?>) renderers.get(IxvaZa.OBSERVER.get());
        assertTrue(observer.layers().stream().anyMatch(layer -> layer instanceof EyesLayer<?, ?> eyes
                && eyes.m_5708_().texture().equals(new ResourceLocation("ixvaza", "textures/entity/observer_eyes.png"))));

        // Nothing has closed a screen yet, so the consent prompt must still be open; the
        // screenshot captures the text drawn in that frame.
        assertTrue(mc.f_91080_ instanceof VoiceConsentScreen);
        mc.screenshot();
        assertTrue(mc.lastFrameText().containsAll(List.of("Voice Mimicry",
                "If you enable this feature, your voice will be recorded for the current server session.",
                "Short microphone clips may be replayed from an in-game imitation of your player.")), mc.lastFrameText().toString());
        game.run("close");

        // Hotbar slot 0 holds the bench. Two uses follow, on 2 64 0 and then on the position above
        // it, and the output is kept for the failure message.
        String opened = game.run("/give Player schism:chemical_synthesis", "hold 0", "use 2 64 0", "use 2 65 0");
        assertTrue(mc.f_91080_ instanceof ChemicalSynthesisScreen, opened);
        game.run("close");

        assertEquals("key.ixvaza.effects", KeyMapping.find("V").getName());
        assertEquals("key.ixvaza.disconnect", KeyMapping.find("B").getName());
        assertTrue(mc.f_91066_.keyMappings.containsAll(List.of(KeyMapping.find("V"), KeyMapping.find("B"))));
    }
}
