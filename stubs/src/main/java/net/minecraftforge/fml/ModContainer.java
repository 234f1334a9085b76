// Stand-in for Forge's net.minecraftforge.fml.ModContainer, here so the project runs without the game.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final Class<?> modClass;
    private final IEventBus eventBus = new EventBus();
    private final List<ModConfig> configs = new ArrayList<>();
    private Object instance;

    public ModContainer(String modId, Class<?> modClass) {
        this.modId = modId;
        this.modClass = modClass;
    }

    public String getModId() { return modId; }

    public Class<?> getModClass() { return modClass; }

    public IEventBus getEventBus() { return eventBus; }

    public Object getMod() { return instance; }

    void setMod(Object instance) { this.instance = instance; }

    public List<ModConfig> getConfigs() { return configs; }

    /**
     * Keeps every config added, in order; Forge's container keys configs by type, so a second
     * config of one type replaces the first.
     */
    public void addConfig(ModConfig config) { configs.add(config); }
}
