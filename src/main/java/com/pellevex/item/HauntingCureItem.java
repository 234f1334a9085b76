/*
 * Spends one cure to remove the nearest living WardShadeEntity around the player and passes each
 * effect in a fixed list to the player's m_21195_. On the client, use returns at once. On the
 * server, m_7203_ searches an area around the player, and if nothing is found it shows a message
 * and ends without using up the item. When a shade is found, the shade is removed and the effects
 * are handled. The stack shrinks unless f_35937_ is set, and particles, a sound and a message
 * follow.
 */
package com.pellevex.item;

import com.pellevex.entity.WardShadeEntity;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class HauntingCureItem extends Item {
    /**
     * This is the distance used to build the search area from the player's bounding box. The
     * nearest match is chosen only after the search.
     */
    private static final double CURE_RADIUS = 128.0D;
    /**
     * Each entry is passed to player::m_21195_ on a successful use, whether or not the player has
     * that effect.
     */
    private static final List<MobEffect> CURSE_EFFECTS = List.of(
            MobEffects.f_216964_,
            MobEffects.f_19597_,
            MobEffects.f_19613_,
            MobEffects.f_19599_,
            MobEffects.f_19604_,
            MobEffects.f_19614_
    );

    public HauntingCureItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack cure = player.m_21120_(hand);
        // Only the server searches and changes the world. The client returns the held stack
        // straight away.
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResultHolder.m_19092_(cure, true);
        }

        // Only the nearest living shade within range is removed.
        WardShadeEntity shade = serverLevel.m_6443_(
                        WardShadeEntity.class,
                        player.m_20191_().m_82400_(CURE_RADIUS),
                        LivingEntity::m_6084_
                )
                .stream()
                .min(Comparator.comparingDouble(player::m_20280_))
                .orElse(null);
        // With no shade in range, nothing is consumed and the stack comes back unchanged through
        // m_19100_.
        if (shade == null) {
            player.m_5661_(
                    Component.m_237113_("The cure stays clear. No Ward Shade is close enough."),
                    true
            );
            return InteractionResultHolder.m_19100_(cure);
        }

        // The position is read before the shade is removed, so the particles still appear where it
        // stood.
        double shadeX = shade.m_20185_();
        double shadeY = shade.m_20227_(0.5D);
        double shadeZ = shade.m_20189_();
        shade.m_146870_();
        CURSE_EFFECTS.forEach(player::m_21195_);
        // The stack shrinks by one only when the f_35937_ flag of m_150110_ is false.
        if (!player.m_150110_().f_35937_) {
            cure.m_41774_(1);
        }
        player.m_36246_(Stats.f_12982_.m_12902_(this));

        // Spawns 28 particles centred on the saved shade position, with the spread and factor
        // values given.
        serverLevel.m_8767_(
                ParticleTypes.f_123810_,
                shadeX, shadeY, shadeZ,
                28,
                0.55D, 0.85D, 0.55D,
                0.03D
        );
        // The sound plays at the player's position, not at the shade's.
        serverLevel.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_11772_,
                SoundSource.PLAYERS,
                1.0F,
                1.35F
        );
        player.m_5661_(
                Component.m_237113_("The invisible presence tears loose and is gone."),
                false
        );
        return InteractionResultHolder.m_19096_(cure);
    }
}
