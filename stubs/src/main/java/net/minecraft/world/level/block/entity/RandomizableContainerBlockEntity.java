// Stand-in for Minecraft's net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity, here so the project runs without the game.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/** A container whose items come from a loot table, rolled the first time its slots are touched. */
public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    private ResourceLocation lootTable;
    private long lootSeed;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /** Gives the container at pos (if it is one of these) a loot table and a seed drawn from random. */
    public static void m_222766_(BlockGetter level, RandomSource random, BlockPos pos, ResourceLocation table) {
        if (level.m_7702_(pos) instanceof RandomizableContainerBlockEntity c) { c.lootTable = table; c.lootSeed = random.m_188505_(); }
    }

    protected abstract NonNullList<ItemStack> m_7086_();

    private NonNullList<ItemStack> items() {
        if (lootTable != null && f_58857_ instanceof ServerLevel level) {
            var table = level.m_7654_().m_278653_().m_278676_(lootTable);
            lootTable = null;
            // Only the origin is set for the roll, while the game also adds the player's luck and
            // the player as this-entity when a player opens it.
            table.m_287188_(this, new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_)).m_287235_(LootContextParamSets.f_81411_), lootSeed);
        }
        return m_7086_();
    }

    @Override public int m_6643_() { return m_7086_().size(); }
    @Override public boolean m_7983_() { return items().stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return items().get(slot); }
    @Override public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = items().get(slot);
        return stack.m_41619_() || count <= 0 ? ItemStack.f_41583_ : stack.m_41620_(count);
    }
    @Override public ItemStack m_8016_(int slot) { return items().set(slot, ItemStack.f_41583_); }
    /**
     * Stores the stack as given, while the game's version also cuts it to the slot's stack limit
     * and marks the block changed.
     */
    @Override public void m_6836_(int slot, ItemStack stack) { items().set(slot, stack); }
    @Override public void m_6211_() { items().replaceAll(s -> ItemStack.f_41583_); }
}
