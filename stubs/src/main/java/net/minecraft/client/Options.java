// Stand-in for Minecraft's net.minecraft.client.Options, here so the project runs without the game.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean f_92062_;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
