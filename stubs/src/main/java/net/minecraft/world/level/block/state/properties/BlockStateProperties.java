// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockStateProperties, here so the project runs without the game.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * This stub holds four properties only; Minecraft's class declares many more, such as waterlogged.
 */
public final class BlockStateProperties {
    public static final BooleanProperty f_61443_ = new BooleanProperty("lit");
    public static final DirectionProperty f_61374_ = new DirectionProperty("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
    public static final EnumProperty<DoubleBlockHalf> f_61401_ = new EnumProperty<>("half", DoubleBlockHalf.class, DoubleBlockHalf.values());
    public static final EnumProperty<BedPart> f_61391_ = new EnumProperty<>("part", BedPart.class, BedPart.values());

    private BlockStateProperties() { }
}
