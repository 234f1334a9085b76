// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource, here so the project runs without the game.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity, directEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity;
    }
    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    public Entity m_7639_() { return causingEntity; }
    public Entity m_7640_() { return directEntity; }
    public DamageType m_269415_() { return type.m_203334_(); }
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.m_203565_(key); }

    /** Kill and void damage ignore invulnerability (glue for the stand-in). */
    public boolean bypassesInvulnerability() { return m_276093_(DamageTypes.GENERIC_KILL) || m_276093_(DamageTypes.FELL_OUT_OF_WORLD); }

    @Override public String toString() { return "DamageSource (" + m_269415_().msgId() + ")"; }
}
