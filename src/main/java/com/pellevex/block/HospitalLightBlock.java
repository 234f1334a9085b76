/*
 * Light block whose brightness follows its LIT state: level 15 when lit and 2 when unlit, starting
 * unlit.
 */
package com.pellevex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public final class HospitalLightBlock extends Block {
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
    /**
     * The light function reads LIT from each state, so LIT must be in the state definition, which
     * the override below provides.
     */
    public HospitalLightBlock(Properties properties) { super(properties.m_60953_(state -> state.m_61143_(LIT) ? 15 : 2)); m_49959_(f_49792_.m_61090_().m_61124_(LIT, false)); }
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(LIT); }
}
