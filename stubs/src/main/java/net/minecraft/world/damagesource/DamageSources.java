// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources, here so the project runs without the game.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;

/** Damage sources of the vanilla types, built on the server's damage type registry. The vanilla
 *  types are added to that registry on first use when the data did not bring them. */
public class DamageSources {
    private final Registry<DamageType> registry;

    public DamageSources(RegistryAccess access) { this.registry = access.registry(Registries.f_268580_); }

    private Holder<DamageType> holder(ResourceKey<DamageType> key) {
        synchronized (registry) {
            if (!registry.m_142003_(key)) registry.register(key.m_135782_(), new DamageType(key.m_135782_().m_135815_(), 0.1F));
        }
        return registry.m_246971_(key);
    }

    public DamageSource m_269079_(ResourceKey<DamageType> key) { return new DamageSource(holder(key)); }
    public DamageSource m_269264_() { return m_269079_(DamageTypes.GENERIC); }
    public DamageSource m_287172_() { return m_269079_(DamageTypes.GENERIC_KILL); }
    public DamageSource m_269425_() { return m_269079_(DamageTypes.MAGIC); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(holder(DamageTypes.MOB_ATTACK), mob); }
}
