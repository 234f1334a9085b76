/*
 * Keeps the server's stored identity state: identity sessions keyed by victim UUID, one HuntRecord
 * per player, a next-layout-revision cursor per player, and a counter that hands out instance ids.
 * get reaches the shared instance from the server, passing load and the no-argument constructor
 * under DATA_NAME. Each mutating method calls m_77762_ after it changes a map or the counter.
 * m_7176_ writes all four parts into a tag and load rebuilds them, and LinkedHashMap keeps entry
 * order the same across that round trip.
 */
package com.pellevex.identity;

import com.pellevex.api.HospitalInstanceAllocator;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class SchismSavedData extends SavedData implements HospitalInstanceAllocator {
    private static final String DATA_NAME = "schism_identity_sessions";
    private static final int SCHEMA_VERSION = 8;

    /**
     * Keyed by each session's own victimId, so a victim has at most one session.
     */
    private final Map<UUID, IdentitySession> sessions = new LinkedHashMap<>();
    private final Map<UUID, HuntRecord> hunts = new LinkedHashMap<>();
    /**
     * Holds the next revision to hand out for each player, not the last one handed out. A player
     * with no entry starts at 0.
     */
    private final Map<UUID, Integer> nextLayoutRevisions = new LinkedHashMap<>();
    /**
     * The next id allocateInstance returns. It starts at 0 on new data and is restored from
     * NextInstanceId by load.
     */
    private long nextInstanceId;

    public static SchismSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                SchismSavedData::load,
                SchismSavedData::new,
                DATA_NAME
        );
    }

    public Optional<IdentitySession> find(UUID victimId) {
        return Optional.ofNullable(sessions.get(victimId));
    }

    public Collection<IdentitySession> sessions() {
        // Returns the map's live values view, so it reflects later put and remove calls.
        return sessions.values();
    }

    public void put(IdentitySession session) {
        // Replaces any earlier session for the same victim.
        sessions.put(session.victimId(), session);
        m_77762_();
    }

    public IdentitySession remove(UUID victimId) {
        // Returns null when no session existed, and in that case m_77762_ is not called.
        IdentitySession removed = sessions.remove(victimId);
        if (removed != null) {
            m_77762_();
        }
        return removed;
    }

    public HuntRecord hunt(UUID playerId) {
        // The first lookup for a player creates, stores and returns a fresh record, and only that
        // lookup calls m_77762_. Later calls return the same stored record.
        return hunts.computeIfAbsent(playerId, ignored -> {
            m_77762_();
            return new HuntRecord();
        });
    }

    public Optional<HuntRecord> findHunt(UUID playerId) {
        return Optional.ofNullable(hunts.get(playerId));
    }

    public void removeHunt(UUID playerId) {
        if (hunts.remove(playerId) != null) {
            m_77762_();
        }
    }

    /**
     * Claims a never-reused per-player layout revision.
     */
    public int claimHospitalLayoutRevision(UUID playerId) {
        // Example: with no entry this returns 0 and stores 1. The next claim returns 1 and stores
        // 2.
        int revision = nextLayoutRevisions.getOrDefault(playerId, 0);
        nextLayoutRevisions.put(playerId, revision + 1);
        m_77762_();
        return revision;
    }

    /** Ensures later claims for the player start after the given completed revision. */
    public void reserveRevisionAfter(UUID playerId, int completedRevision) {
        // This only ever raises the cursor. Example: completedRevision 4 gives next 5, so a stored
        // cursor of 3 becomes 5 and the next claim returns 5, while a stored 7 is left alone.
        // Negative input clamps to 0, which never exceeds a stored cursor.
        int next = Math.max(0, completedRevision + 1);
        if (next > nextLayoutRevisions.getOrDefault(playerId, 0)) {
            nextLayoutRevisions.put(playerId, next);
            m_77762_();
        }
    }

    @Override
    public long allocateInstance() {
        // Post-increment hands out the current value, so fresh data yields 0, then 1, and so on.
        long allocated = nextInstanceId++;
        m_77762_();
        return allocated;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("SchemaVersion", SCHEMA_VERSION);
        tag.m_128356_("NextInstanceId", nextInstanceId);
        ListTag list = new ListTag();
        sessions.values().forEach(session -> list.add(session.save()));
        tag.m_128365_("Sessions", list);
        ListTag huntList = new ListTag();
        hunts.forEach((playerId, record) -> {
            CompoundTag huntTag = record.save();
            // Each hunt entry is the record's own tag with the owning player's UUID added under
            // Player, which load needs to rebuild the map key.
            huntTag.m_128362_("Player", playerId);
            huntList.add(huntTag);
        });
        tag.m_128365_("Hunts", huntList);
        ListTag layoutList = new ListTag();
        nextLayoutRevisions.forEach((playerId, revision) -> {
            CompoundTag layoutTag = new CompoundTag();
            layoutTag.m_128362_("Player", playerId);
            layoutTag.m_128405_("NextRevision", revision);
            layoutList.add(layoutTag);
        });
        tag.m_128365_("LayoutCursors", layoutList);
        return tag;
    }

    public static SchismSavedData load(CompoundTag tag) {
        SchismSavedData data = new SchismSavedData();
        // A negative stored counter is clamped to 0.
        data.nextInstanceId = Math.max(0, tag.m_128454_("NextInstanceId"));
        // 10 is the compound tag type id.
        ListTag list = tag.m_128437_("Sessions", 10);
        for (int i = 0; i < list.size(); i++) {
            try {
                IdentitySession session = IdentitySession.load(list.m_128728_(i));
                // A later entry with the same victimId overwrites an earlier one.
                data.sessions.put(session.victimId(), session);
            } catch (RuntimeException ignored) {
                // An unreadable entry is skipped so the remaining sessions still load.
            }
        }
        ListTag huntList = tag.m_128437_("Hunts", 10);
        for (int i = 0; i < huntList.size(); i++) {
            CompoundTag huntTag = huntList.m_128728_(i);
            // Hunt entries without a Player UUID are dropped, since there is no key to store them
            // under.
            if (huntTag.m_128403_("Player")) {
                data.hunts.put(huntTag.m_128342_("Player"), HuntRecord.load(huntTag));
            }
        }
        ListTag layoutList = tag.m_128437_("LayoutCursors", 10);
        for (int i = 0; i < layoutList.size(); i++) {
            CompoundTag layoutTag = layoutList.m_128728_(i);
            if (layoutTag.m_128403_("Player")) {
                // Negative cursors are clamped to 0, the same value a player with no entry starts
                // from.
                data.nextLayoutRevisions.put(layoutTag.m_128342_("Player"),
                        Math.max(0, layoutTag.m_128451_("NextRevision")));
            }
        }
        return data;
    }
}
