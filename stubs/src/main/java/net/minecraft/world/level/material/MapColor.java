// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor, here so the project runs without the game.
package net.minecraft.world.level.material;

/** The colour a block shows on maps. */
public record MapColor(int color) {
    /**
     * Unlike the game's MapColor, these colours keep only the RGB value, with no id and no entry
     * in a by-id table.
     */
    public static final MapColor f_283808_ = new MapColor(0x000000);
    public static final MapColor f_283824_ = new MapColor(0x7FB238);
    public static final MapColor f_283761_ = new MapColor(0xFFFFFF);
    public static final MapColor f_283811_ = new MapColor(0xFFFFFF);
    public static final MapColor f_283947_ = new MapColor(0x707070);
    public static final MapColor f_283825_ = new MapColor(0x8F7748);
    public static final MapColor f_283906_ = new MapColor(0xA7A7A7);
    public static final MapColor f_283913_ = new MapColor(0x993333);
    public static final MapColor f_283772_ = new MapColor(0x334CB2);
    public static final MapColor f_283779_ = new MapColor(0x999999);
    public static final MapColor f_283916_ = new MapColor(0x4C4C4C);
    public static final MapColor f_283927_ = new MapColor(0x191919);
    public static final MapColor f_283930_ = new MapColor(0xD87F33);
    public static final MapColor f_283942_ = new MapColor(0xE5E533);
}
