/*
 * Declares the mod's blocks in a deferred register under the "schism" namespace, and each block is
 * built lazily by a supplier from a shared pattern of properties. Most entries repeat the same
 * chain and vary only in block class, map color, sound and a few extra calls. Three plain blocks
 * share the chain through the hospitalBlock helper. register(bus) attaches the register to the
 * given event bus, and the fields resolve only after that registration has run.
 */
package com.pellevex.registry;

import com.pellevex.block.ChemicalSynthesisBlock;
import com.pellevex.block.CrackedHospitalWallBlock;
import com.pellevex.block.ElevatorBoundaryBlock;
import com.pellevex.block.GeneratorConsoleBlock;
import com.pellevex.block.HospitalLightBlock;
import com.pellevex.block.RustedBarsBlock;
import com.pellevex.block.WardDirectoryBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SchismBlocks {
    /**
     * Every name below becomes "schism:<name>", so two entries with the same name would clash in
     * this register.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(
        ForgeRegistries.BLOCKS, "schism"
    );

    // All blocks are unbreakable (-1 hardness) and drop nothing
    public static final RegistryObject<Block> GENERATOR_CONSOLE = BLOCKS.register(
        "generator_console", () -> new GeneratorConsoleBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283906_).m_60913_(-1.0f, 3_600_000.0f).m_60918_(SoundType.f_56743_).m_222994_())
    );
    /**
     * Differs from the generator console only by the extra m_60955_ call in its property chain.
     */
    public static final RegistryObject<Block> RUSTED_BARS = BLOCKS.register(
        "rusted_bars", () -> new RustedBarsBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283906_).m_60913_(-1.0f, 3_600_000.0f).m_60918_(SoundType.f_56743_).m_60955_().m_222994_())
    );
    public static final RegistryObject<Block> CHEMICAL_SYNTHESIS = BLOCKS.register(
        "chemical_synthesis", () -> new ChemicalSynthesisBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283906_).m_60913_(-1.0f, 3_600_000.0f).m_60918_(SoundType.f_56743_).m_222994_())
    );
    /**
     * The m_60953_ function ignores the state and returns 3 for every state. The ward directory
     * below uses 5 in the same way.
     */
    public static final RegistryObject<Block> ELEVATOR_BOUNDARY = BLOCKS.register(
        "elevator_boundary", () -> new ElevatorBoundaryBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283927_).m_60913_(-1.0f, 3_600_000.0f).m_60918_(SoundType.f_56743_)
            .m_60953_(state -> 3).m_222994_())
    );
    public static final RegistryObject<Block> HOSPITAL_LIGHT = BLOCKS.register(
        "hospital_light", () -> new HospitalLightBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283942_).m_60913_(-1.0f, 3_600_000.0f).m_60918_(SoundType.f_56744_).m_222994_())
    );
    public static final RegistryObject<Block> WARD_DIRECTORY = BLOCKS.register(
        "ward_directory", () -> new WardDirectoryBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283772_).m_60913_(-1.0f, 3_600_000.0f).m_60918_(SoundType.f_56743_)
            .m_60953_(state -> 5).m_222994_())
    );

    /**
     * Built through hospitalBlock, so it gets the shared sound f_56742_, and only its name and
     * color are chosen here.
     */
    public static final RegistryObject<Block> HOSPITAL_WALL = hospitalBlock("hospital_wall", MapColor.f_283761_);
    /**
     * Needs its own block class, so it cannot use hospitalBlock, although it repeats the helper's
     * sound and the hospital wall's color.
     */
    public static final RegistryObject<Block> CRACKED_HOSPITAL_WALL = BLOCKS.register(
        "cracked_hospital_wall", () -> new CrackedHospitalWallBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283761_).m_60913_(-1.0f, 3_600_000.0f).m_60918_(SoundType.f_56742_).m_222994_())
    );
    public static final RegistryObject<Block> HOSPITAL_FLOOR = hospitalBlock("hospital_floor", MapColor.f_283916_);
    /**
     * Plain Block entries like this one differ from hospitalBlock output only in color and sound;
     * here the sound is f_56745_.
     */
    public static final RegistryObject<Block> PADDED_WALL = BLOCKS.register("padded_wall", () -> new Block(
        BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283930_).m_60913_(-1.0f, 3_600_000.0f)
            .m_60918_(SoundType.f_56745_).m_222994_()
    ));
    public static final RegistryObject<Block> HOSPITAL_CEILING = hospitalBlock("hospital_ceiling", MapColor.f_283779_);
    public static final RegistryObject<Block> RUSTED_METAL = BLOCKS.register("rusted_metal", () -> new Block(
        BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(-1.0f, 3_600_000.0f)
            .m_60918_(SoundType.f_56743_).m_222994_()
    ));
    public static final RegistryObject<Block> MORGUE_DRAWERS = BLOCKS.register("morgue_drawers", () -> new Block(
        BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60913_(-1.0f, 3_600_000.0f)
            .m_60918_(SoundType.f_56743_).m_222994_()
    ));

    /**
     * Returns the RegistryObject at once. The Block itself is not built until the register fires,
     * so the lambda keeps color for later.
     */
    private static RegistryObject<Block> hospitalBlock(String name, MapColor color) {
        return BLOCKS.register(name, () -> new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(color).m_60913_(-1.0f, 3_600_000.0f).m_60918_(SoundType.f_56742_).m_222994_()));
    }

    /**
     * Must be called with the event bus that fires the registry events, and before any field's
     * get() is used.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }

    private SchismBlocks() { }
}
