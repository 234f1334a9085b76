package com.pellevex.voice;

import java.util.Optional;
import java.util.UUID;

/**
 * Store API that groups captured Opus frames into per-player snippets.
 */
public interface VoiceSnippetStore {

    void recordFrame(UUID playerId, byte[] opusData, long receivedAtNanos);

    void flushIdle(long nowNanos);

    /**
     * Empty rather than null when the player has no retained snippet.
     */
    Optional<VoiceSnippet> randomSnippet(UUID playerId);

    int snippetCount(UUID playerId);

    int capturedBytes(UUID playerId);

    /**
     * Drops one player's data; purgeAll drops every player's.
     */
    void purge(UUID playerId);

    void purgeAll();
}
