// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent, here so the project runs without the game.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    public void register(KeyMapping mapping) {
        var options = Minecraft.m_91087_().f_91066_;
        synchronized (options) { if (!options.keyMappings.contains(mapping)) options.keyMappings.add(mapping); }
    }
}
