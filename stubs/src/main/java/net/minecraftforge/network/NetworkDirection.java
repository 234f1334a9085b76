// Stand-in for Forge's net.minecraftforge.network.NetworkDirection, here so the project runs without the game.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
