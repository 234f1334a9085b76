// Stand-in for Minecraft's net.minecraft.world.level.NoiseColumn, here so the project runs without the game.
package net.minecraft.world.level;

import net.minecraft.world.level.block.state.BlockState;

/** A column of block states from a base y up. */
public record NoiseColumn(int minY, BlockState[] column) { }
