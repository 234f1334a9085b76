// Stand-in for Minecraft's net.minecraft.world.entity.EntityType, here so the project runs without the game.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only three of Minecraft's entity types are defined here.
 */
public final class EntityType<T extends Entity> {
    public static final EntityType<Cow> f_20557_ = Builder.<Cow>m_20704_(Cow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F).m_20702_(10).m_20712_("minecraft:cow");
    /**
     * Minecraft builds the item type with an update interval of 20, so this one keeps the default
     * 3.
     */
    public static final EntityType<ItemEntity> f_20461_ = Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6).m_20712_("minecraft:item");
    /**
     * Minecraft's player type also sets an update interval of 2 and marks itself unsaved and
     * unsummonable; here it keeps interval 3.
     */
    public static final EntityType<Player> f_20532_ = Builder.<Player>m_20698_(MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20702_(32).m_20712_("minecraft:player");

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> { T m_20721_(EntityType<T> type, Level level); }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final int trackingRange, updateInterval;
    private final String name;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, int trackingRange, int updateInterval, String name) {
        this.factory = factory; this.category = category; this.width = width; this.height = height;
        this.trackingRange = trackingRange; this.updateInterval = updateInterval; this.name = name;
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }

    public MobCategory m_20674_() { return category; }
    public float width() { return width; }
    public float height() { return height; }
    public String name() { return name; }
    /** The registry name, or the name it was built with (the vanilla types here are not registered). */
    public String idInternal() {
        var key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return key != null ? key.toString() : name;
    }
    @Override public String toString() { return "EntityType[" + name + "]"; }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private int trackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public static <T extends Entity> Builder<T> m_20698_(MobCategory category) { return new Builder<>(null, category); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> m_20702_(int range) { this.trackingRange = range; return this; }
        public Builder<T> m_20717_(int interval) { this.updateInterval = interval; return this; }
        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, category, width, height, trackingRange, updateInterval, name); }
    }
}
