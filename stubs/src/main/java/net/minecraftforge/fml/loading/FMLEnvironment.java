// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment, here so the project runs without the game.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() { }
}
