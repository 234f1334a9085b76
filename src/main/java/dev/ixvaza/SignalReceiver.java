/*
 * Defines an item whose server-side use wards the player, turns their broadcast off, puts the item
 * on a 20 × 60 = 1200-tick cooldown, shows a calm message and plays a sound. Its tooltip adds two
 * translated lines.
 */
package dev.ixvaza;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class SignalReceiver extends Item {
    public SignalReceiver(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // All effects run only for the server-side player. The client just returns the result
        // below.
        if (player instanceof ServerPlayer serverPlayer) {
            Encounters.ward(serverPlayer);
            // Uses the one-argument overload, so the packet also carries the default USA variant
            // along with active set to false.
            Network.broadcast(serverPlayer, false);
            player.m_36335_().m_41524_(this, 20 * 60);
            // Severity 0 with a duration of 120. The text stays under the 256-character limit that
            // Signal encoding enforces.
            Network.send(serverPlayer, 0, "CARRIER STABLE. STAY WITH THE SIGNAL.", 120);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.45F, 0.5F);
        }
        // The same held stack is returned on both sides; only the server branch above changes any
        // state.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.ixvaza.signal_receiver.hint").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.ixvaza.signal_receiver.cooldown").m_130940_(ChatFormatting.DARK_AQUA));
    }
}
