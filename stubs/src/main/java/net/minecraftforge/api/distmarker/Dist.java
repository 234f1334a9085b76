// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist, here so the project runs without the game.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
