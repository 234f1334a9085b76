// Stand-in for Minecraft's net.minecraft.world.item.Item, here so the project runs without the game.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Item {
    static { Items.byId(null); } // the vanilla items are registered as soon as any item exists

    private final int maxStackSize, maxDamage;
    private final Rarity rarity;

    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize;
        maxDamage = properties.maxDamage;
        rarity = properties.rarity;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** Used on a block; PASS goes on to the use in the air. */
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { }

    public int m_41459_() { return maxStackSize; }
    public int m_41462_() { return maxDamage; }
    /**
     * Enchantments are ignored here, while Minecraft raises the rarity of an enchanted stack
     * (common and uncommon to rare, rare to epic).
     */
    public Rarity m_41460_(ItemStack stack) { return rarity; }

    public String m_5524_() {
        ResourceLocation id = Items.idOf(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); }

    /**
     * Gives the full namespaced id, where Minecraft's Item gives only the path.
     */
    @Override public String toString() { return String.valueOf(Items.idOf(this)); }

    public static class Properties {
        int maxStackSize = 64, maxDamage;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }
        public Properties m_41503_(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
    }
}
