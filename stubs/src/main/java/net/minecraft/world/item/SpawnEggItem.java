// Stand-in for Minecraft's net.minecraft.world.item.SpawnEggItem, here so the project runs without the game.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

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
    public EntityType<?> m_43228_(@Nullable CompoundTag tag) { return type; }
}
