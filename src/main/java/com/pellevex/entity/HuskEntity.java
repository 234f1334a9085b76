/*
 * A pathfinding mob that holds a victim UUID and a corrupted flag in synced entity data, plus a
 * GameProfile kept only in a plain field. setVictimProfile stores the profile and, when the
 * profile has an id, also writes that id into the synced victim slot, which keeps the two matched.
 * Saving writes the id, the profile as a compound and the flag. Loading reads the id before the
 * profile, so a stored profile with an id replaces the separately saved Victim id. Forge's spawn
 * packet carries the profile to clients through writeSpawnData and readSpawnData, and the client
 * side also goes through setVictimProfile.
 */
package com.pellevex.entity;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

/** Small shell entity that hosts a victim's profile and a corrupted flag. */
public final class HuskEntity extends PathfinderMob implements IEntityAdditionalSpawnData {

    /**
     * Both accessors get their defaults (empty and false) in m_8097_, so the getters below have a
     * value before any setter has run.
     */
    private static final EntityDataAccessor<Optional<UUID>> VICTIM = SynchedEntityData.m_135353_(HuskEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Boolean> CORRUPTED = SynchedEntityData.m_135353_(HuskEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Not part of the synced data: it stays null until setVictimProfile is called, and in the
     * shown code it reaches clients only through writeSpawnData.
     */
    private GameProfile victimProfile;

    public HuskEntity(final EntityType<? extends HuskEntity> type, final Level level) {
        super(type, level);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.24D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 0.9D));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(VICTIM, Optional.empty());
        this.f_19804_.m_135372_(CORRUPTED, false);
    }

    public void setVictim(final UUID victim) {
        this.f_19804_.m_135381_(VICTIM, Optional.of(victim));
    }

    public Optional<UUID> victimId() {
        return this.f_19804_.m_135370_(VICTIM);
    }

    public void setVictimProfile(final GameProfile profile) {
        this.victimProfile = profile;
        // A profile with a null id leaves the synced slot untouched, so victimId can still report
        // an earlier victim while victimProfile reports a different profile.
        if (profile.getId() != null) {
            this.setVictim(profile.getId());
        }
    }

    public Optional<GameProfile> victimProfile() {
        // ofNullable lets callers get an empty result before any profile has been set, instead of
        // a null.
        return Optional.ofNullable(this.victimProfile);
    }

    public void setCorrupted(final boolean value) {
        this.f_19804_.m_135381_(CORRUPTED, value);
    }

    public boolean isCorrupted() {
        return this.f_19804_.m_135370_(CORRUPTED);
    }

    @Override
    public boolean m_6785_(final double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public void m_7380_(final CompoundTag tag) {
        super.m_7380_(tag);
        this.victimId().ifPresent(id -> tag.m_128362_("Victim", id));
        // The profile key is written only when a profile exists, which matches the presence check
        // on load.
        if (this.victimProfile != null) {
            tag.m_128365_("VictimProfile", NbtUtils.m_129230_(new CompoundTag(), this.victimProfile));
        }
        tag.m_128379_("Corrupted", this.isCorrupted());
    }

    @Override
    public void m_7378_(final CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Victim")) {
            this.setVictim(tag.m_128342_("Victim"));
        }
        // 10 is the compound tag type id
        if (tag.m_128425_("VictimProfile", 10)) {
            // This runs after Victim has been read, so a profile with a non-null id overwrites the
            // victim set just above.
            this.setVictimProfile(NbtUtils.m_129228_(tag.m_128469_("VictimProfile")));
        }
        this.setCorrupted(tag.m_128471_("Corrupted"));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawn packet is what carries writeSpawnData to clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void writeSpawnData(final FriendlyByteBuf buffer) {
        // Writes a null compound when there is no profile, and readSpawnData checks for that null,
        // so the client then leaves its profile unset.
        buffer.m_130079_(this.victimProfile == null ? null : NbtUtils.m_129230_(new CompoundTag(), this.victimProfile));
    }

    @Override
    public void readSpawnData(final FriendlyByteBuf additionalData) {
        // The read must mirror the write: exactly one nullable compound, with nothing else in the
        // buffer.
        final CompoundTag tag = additionalData.m_130260_();
        if (tag != null) {
            this.setVictimProfile(NbtUtils.m_129228_(tag));
        }
    }
}
