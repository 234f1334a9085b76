// Stand-in for Forge's net.minecraftforge.fml.LogicalSide, here so the project runs without the game.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
