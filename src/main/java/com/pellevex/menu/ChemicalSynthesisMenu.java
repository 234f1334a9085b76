/*
 * Drives a five-slot synthesis screen: slots 0-3 take chemicals, slot 4 previews what the current
 * ChemicalSynthesisRecipe would make, and the player's 27 main and 9 hotbar slots follow. Any
 * change to the chemicals container calls m_6199_, which looks up the recipe and rewrites the
 * output preview. When the output slot's m_142406_ runs, whether from a pickup or from m_7648_,
 * consumeRecipe spends the inputs. For server players the synthesis is then recorded through
 * SchismServices, and the preview is refreshed. On close the inputs go back to the player, and
 * only the living owner may keep the menu open.
 */
package com.pellevex.menu;

import com.pellevex.SchismServices;
import com.pellevex.recipe.ChemicalSynthesisRecipe;
import com.pellevex.registry.SchismMenus;
import com.pellevex.registry.SchismRecipes;

import java.util.Optional;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class ChemicalSynthesisMenu extends AbstractContainerMenu {
    private static final int OUTPUT_SLOT = 4;

    private final Player owner;
    /**
     * Changes to this container feed back into the menu through m_6199_, so the preview follows
     * the inputs.
     */
    private final SimpleContainer chemicals = new SimpleContainer(5) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            ChemicalSynthesisMenu.this.m_6199_(this);
        }
    };
    /**
     * Set while the output is being written or a recipe consumed. m_6199_ calls raised by those
     * container changes then return at once instead of recursing or previewing half-spent inputs.
     */
    private boolean consuming;

    /**
     * The buffer carries nothing this menu reads.
     */
    public ChemicalSynthesisMenu(int containerId, Inventory inventory, FriendlyByteBuf ignored) {
        this(containerId, inventory);
    }

    public ChemicalSynthesisMenu(int containerId, Inventory inventory) {
        super(SchismMenus.CHEMICAL_SYNTHESIS.get(), containerId);
        owner = inventory.f_35978_;

        m_38897_(new Slot(chemicals, 0, 35, 35));
        m_38897_(new Slot(chemicals, 1, 57, 35));
        m_38897_(new Slot(chemicals, 2, 79, 35));
        m_38897_(new Slot(chemicals, 3, 101, 35));
        m_38897_(new Slot(chemicals, OUTPUT_SLOT, 137, 35) {
            // Nothing can be placed into the output, which only ever holds the preview.
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                // The inputs are spent before the super call, and the synthesis is recorded only
                // for server players.
                consumeRecipe();
                if (player instanceof ServerPlayer serverPlayer) {
                    SchismServices.identity(serverPlayer.f_8924_).recordAcidSynthesized(serverPlayer);
                }
                super.m_142406_(player, stack);
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Maps rows to inventory slots 9-35. Example: row 1, column 2 is inventory slot
                // 20, drawn at 44, 102. Menu indices 5-31 are these slots and 32-40 are the
                // hotbar.
                m_38897_(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(inventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public void m_6199_(Container container) {
        if (consuming) {
            return;
        }
        consuming = true;
        try {
            // With no matching recipe, the output is set to the empty stack.
            ItemStack result = currentRecipe()
                    .map(recipe -> recipe.m_5874_(chemicals, owner.m_9236_().m_9598_()))
                    .orElse(ItemStack.f_41583_);
            chemicals.m_6836_(OUTPUT_SLOT, result);
        } finally {
            consuming = false;
        }
        // Runs only for an outer call, after the flag has been cleared.
        m_38946_();
    }

    private Optional<ChemicalSynthesisRecipe> currentRecipe() {
        return owner.m_9236_().m_7465_().m_44015_(
                SchismRecipes.CHEMICAL_TYPE.get(),
                chemicals,
                owner.m_9236_()
        );
    }

    private void consumeRecipe() {
        // The recipe is matched again here, so the inputs in the slots at this moment decide what
        // is consumed.
        Optional<ChemicalSynthesisRecipe> match = currentRecipe();
        if (match.isEmpty()) {
            return;
        }

        consuming = true;
        match.get().consume(chemicals);
        // The output is cleared while the flag still blocks m_6199_. The preview is then rebuilt
        // from whatever inputs remain, so another result shows if enough are left.
        chemicals.m_6836_(OUTPUT_SLOT, ItemStack.f_41583_);
        consuming = false;
        m_6199_(chemicals);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        // index is a menu slot index, not an inventory slot index.
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return result;
        }

        ItemStack source = slot.m_7993_();
        result = source.m_41777_();
        // Container slots move to the player inventory, filling from the end. Player slots move
        // only into inputs 0-3, because the end index OUTPUT_SLOT is exclusive, so they never
        // reach the output.
        if (index < 5) {
            if (!m_38903_(source, 5, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(source, 0, OUTPUT_SLOT, false)) {
            return ItemStack.f_41583_;
        }
        // Taking the output spends the inputs, so the part of it that did not fit goes to the
        // player too.
        if (index == OUTPUT_SLOT) {
            player.m_150109_().m_150079_(source.m_41620_(source.m_41613_()));
        }

        if (source.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // For the output slot this runs the overridden m_142406_, which consumes the inputs.
        slot.m_142406_(player, source);
        // Returns a copy of the stack as it was before the move.
        return result;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // The inputs go back to the player. The output is only a preview of the recipe.
        for (int slot = 0; slot < OUTPUT_SLOT; slot++) {
            player.m_150109_().m_150079_(chemicals.m_8016_(slot));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // Only the player the menu was built for, and only while m_6084_ holds for them.
        return player == owner && player.m_6084_();
    }
}
