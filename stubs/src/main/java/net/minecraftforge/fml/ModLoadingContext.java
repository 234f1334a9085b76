// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext, here so the project runs without the game.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ThreadLocal<ModLoadingContext> CONTEXT = ThreadLocal.withInitial(ModLoadingContext::new);
    private ModContainer active;

    public static ModLoadingContext get() { return CONTEXT.get(); }

    /**
     * With no mod set, this stub throws, while Forge returns the Minecraft container instead.
     */
    public ModContainer getActiveContainer() {
        if (active == null) throw new IllegalStateException("No mod is being loaded on this thread");
        return active;
    }

    public String getActiveNamespace() { return active == null ? "minecraft" : active.getModId(); }

    public void setActiveContainer(ModContainer container) { active = container; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        getActiveContainer().addConfig(new ModConfig(type, spec, getActiveContainer().getModId()));
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        getActiveContainer().addConfig(new ModConfig(type, spec, getActiveContainer().getModId(), fileName));
    }
}
