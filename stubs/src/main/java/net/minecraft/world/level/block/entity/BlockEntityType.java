// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntityType, here so the project runs without the game.
package net.minecraft.world.level.block.entity;

/** A kind of block entity. */
public final class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<ChestBlockEntity> f_58918_ = new BlockEntityType<>();

    private BlockEntityType() { }
}
