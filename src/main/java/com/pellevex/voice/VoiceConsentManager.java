/*
 * Keeps one consent state per player in a concurrent map. A session starts UNDECIDED, decide
 * records ENABLED or DISABLED, and endSession or clear drops entries.
 */
package com.pellevex.voice;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Tracks per-player voice consent. */
public final class VoiceConsentManager {

    private final Map<UUID, VoiceConsentState> states = new ConcurrentHashMap<>();

    public void beginSession(UUID playerId) {
        states.put(playerId, VoiceConsentState.UNDECIDED);
    }

    /**
     * Players never seen or already removed read as UNDECIDED instead of null, so callers can call
     * permitsCapture on the result directly.
     */
    public VoiceConsentState state(UUID playerId) {
        return states.getOrDefault(playerId, VoiceConsentState.UNDECIDED);
    }

    public void decide(UUID playerId, boolean enabled) {
        states.put(playerId, enabled ? VoiceConsentState.ENABLED : VoiceConsentState.DISABLED);
    }

    public void endSession(UUID playerId) {
        states.remove(playerId);
    }

    public void clear() {
        states.clear();
    }
}
