// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType, here so the project runs without the game.
package net.minecraft.world.level.block;

/** The sound group of a block, by name. */
public record SoundType(String name) {
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");
    public static final SoundType f_56744_ = new SoundType("glass");
    public static final SoundType f_56745_ = new SoundType("wool");
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56740_ = new SoundType("grass");
}
