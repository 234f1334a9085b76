// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootDataType, here so the project runs without the game.
package net.minecraft.world.level.storage.loot;

/** A kind of loot data; only loot tables here. */
public final class LootDataType<T> {
    public static final LootDataType<LootTable> f_278413_ = new LootDataType<>();

    private LootDataType() { }
}
