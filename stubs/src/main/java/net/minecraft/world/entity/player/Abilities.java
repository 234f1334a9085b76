// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities, here so the project runs without the game.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_; // invulnerable
    public boolean f_35935_; // flying
    public boolean f_35936_; // may fly
    public boolean f_35937_; // instant build (creative)
    public boolean f_35938_ = true; // may build
}
