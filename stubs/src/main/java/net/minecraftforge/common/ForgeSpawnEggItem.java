// Stand-in for Forge's net.minecraftforge.common.ForgeSpawnEggItem, here so the project runs without the game.
package net.minecraftforge.common;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.SpawnEggItem;

/** Reads its entity type from the supplier when asked, so the type may be registered after the item. */
public class ForgeSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(null, backgroundColor, highlightColor, props);
        this.type = type;
    }

    @Override public EntityType<?> m_43228_(@Nullable CompoundTag tag) { return type.get(); }
}
