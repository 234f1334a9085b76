// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks, here so the project runs without the game.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla blocks the mods and the flat world use, registered in ForgeRegistries.BLOCKS. Which
 * block each hospital furnishing field (f_50256_ ... f_50650_) is cannot be told from the mods; the
 * names here are plausible choices.
 */
public final class Blocks {
    public static final Block f_50016_ = add("air", new AirBlock(p(MapColor.f_283808_, 0)));
    public static final Block f_50069_ = add("stone", new Block(p(MapColor.f_283947_, 1.5F)));
    public static final Block f_50440_ = add("grass_block", new Block(p(MapColor.f_283824_, 0.6F).m_60918_(SoundType.f_56740_)));
    public static final Block f_50066_ = add("white_bed", new BedBlock(p(MapColor.f_283811_, 0.2F).m_60918_(SoundType.f_56736_)));
    public static final Block f_50087_ = add("chest", new ChestBlock(p(MapColor.f_283825_, 2.5F).m_60918_(SoundType.f_56736_)));
    public static final Block f_50183_ = add("iron_bars", new IronBarsBlock(p(MapColor.f_283808_, 5.0F).m_60918_(SoundType.f_56743_)));
    /**
     * A plain block here, without the game's cauldron behaviour such as holding liquids.
     */
    public static final Block f_50256_ = add("cauldron", new Block(p(MapColor.f_283947_, 2.0F).m_60955_()));
    public static final Block f_50281_ = add("white_carpet", new Block(p(MapColor.f_283811_, 0.1F).m_60918_(SoundType.f_56745_).m_60955_()));
    /**
     * A plain facing block here, so these stairs have only a facing and none of the game's half or
     * shape states.
     */
    public static final Block f_50284_ = add("oak_stairs", new HorizontalDirectionalBlock(p(MapColor.f_283825_, 2.0F).m_60918_(SoundType.f_56736_).m_60955_()));
    public static final Block f_50472_ = add("smooth_quartz", new Block(p(MapColor.f_283811_, 2.0F)));
    public static final Block f_50489_ = add("end_rod", new Block(p(MapColor.f_283808_, 0).m_60953_(s -> 14).m_60955_()));
    public static final Block f_50504_ = add("red_concrete", new Block(p(MapColor.f_283913_, 1.8F)));
    public static final Block f_50624_ = add("brewing_stand", new Block(p(MapColor.f_283906_, 0.5F).m_60953_(s -> 1).m_60955_()));
    public static final Block f_50650_ = add("light_gray_carpet", new Block(p(MapColor.f_283947_, 0.1F).m_60918_(SoundType.f_56745_).m_60955_()));

    private static Properties p(MapColor color, float strength) { return Properties.m_284310_().m_284180_(color).m_60978_(strength); }

    private static Block add(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }


    private Blocks() { }
}
