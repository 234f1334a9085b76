// Stand-in for Minecraft's net.minecraft.world.entity.monster.Monster, here so the project runs without the game.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/**
 * Unlike the game, this stub's spawn check ignores light level: outside peaceful, a solid block
 * below and a non-solid block at the spot are enough.
 */
public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    public static AttributeSupplier.Builder m_33035_() { return m_21552_().m_22266_(Attributes.f_22281_); }

    public static boolean m_219013_(EntityType<? extends Monster> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        if (level instanceof Level l && l.m_46791_() == Difficulty.PEACEFUL) return false;
        return level.m_8055_(pos.m_7495_()).isSolidBlock() && !level.m_8055_(pos).isSolidBlock();
    }

    @Override public SoundSource m_5720_() { return SoundSource.HOSTILE; }
    protected boolean m_8028_() { return true; }
    public boolean shouldDespawnInPeaceful() { return m_8028_(); }
}
