// Stand-in for Minecraft's net.minecraft.world.item.BlockItem, here so the project runs without the game.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block m_40614_() { return block; }

    @Override public String m_5524_() { return "block." + block.idInternal().m_135827_() + "." + block.idInternal().m_135815_(); }
}
