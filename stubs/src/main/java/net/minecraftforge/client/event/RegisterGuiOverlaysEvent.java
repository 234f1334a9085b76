// Stand-in for Forge's net.minecraftforge.client.event.RegisterGuiOverlaysEvent, here so the project runs without the game.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
    private final String modId;

    public RegisterGuiOverlaysEvent() { this("minecraft"); }
    public RegisterGuiOverlaysEvent(String modId) { this.modId = modId; }

    /**
     * The namespace comes from the constructor, not Forge's active mod, and a repeated id is
     * accepted.
     */
    public void registerAboveAll(String id, IGuiOverlay overlay) { ForgeGui.addOverlay(new ResourceLocation(modId, id), overlay, true); }
    public void registerBelowAll(String id, IGuiOverlay overlay) { ForgeGui.addOverlay(new ResourceLocation(modId, id), overlay, false); }
}
