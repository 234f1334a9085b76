// Stand-in for Minecraft's net.minecraft.world.level.gameevent.GameEvent, here so the project runs without the game.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Something that happened in the world, heard by listeners in range. f_157785_ is the step (the
 * guard test says so); the other names are plausible choices, the mods only need them distinct.
 */
public record GameEvent(String name) {
    public static final GameEvent f_157785_ = new GameEvent("step");
    public static final GameEvent f_157770_ = new GameEvent("block_change");
    public static final GameEvent f_157794_ = new GameEvent("block_place");
    public static final GameEvent f_157797_ = new GameEvent("block_destroy");
    public static final GameEvent f_157796_ = new GameEvent("block_open");
    public static final GameEvent f_157793_ = new GameEvent("block_close");
    public static final GameEvent f_157803_ = new GameEvent("container_open");
    public static final GameEvent f_157802_ = new GameEvent("container_close");
    public static final GameEvent f_157778_ = new GameEvent("hit_ground");
    public static final GameEvent f_157784_ = new GameEvent("projectile_shoot");
    public static final GameEvent f_157786_ = new GameEvent("swim");

    /** Who caused the event and which block state it concerned (either may be null). */
    public record Context(Entity f_223711_, BlockState f_223712_) { }
}
