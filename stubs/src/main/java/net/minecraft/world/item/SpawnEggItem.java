// Stand-in for Minecraft's net.minecraft.world.item.SpawnEggItem, here so the project runs without the game.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
    @Nullable private final EntityType<? extends Mob> type;
    private final int backgroundColor, highlightColor;

    public SpawnEggItem(@Nullable EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public int m_43211_(int layer) { return layer == 0 ? backgroundColor : highlightColor; }
    /**
     * The tag is ignored here, while Minecraft takes an EntityTag id from it in place of the egg's
     * own type.
     */
    public EntityType<?> m_43228_(@Nullable CompoundTag tag) { return type; }

    /** Spawns the egg's entity on the clicked face; one egg is used unless in creative. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (level.f_46443_) return InteractionResult.SUCCESS;
        // Minecraft also sets the mob of a clicked spawner instead of spawning.
        Entity entity = m_43228_(context.m_43722_().m_41783_()).m_20615_(level);
        if (entity == null) return InteractionResult.FAIL;
        BlockPos at = context.m_8083_().m_121945_(context.m_43719_());
        entity.m_20035_(at, 0.0F, 0.0F);
        level.m_7967_(entity);
        if (!context.m_43723_().m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
