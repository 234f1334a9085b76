/*
 * Builds one consent manager, one snippet store, and the capture and replay services as static
 * singletons, then exposes the server-side lifecycle: voice server start and stop, player
 * sessions, consent decisions, capture, idle flushing and replays. The store limits each player to
 * 8 snippets and 262,144 bytes.
 */
package com.pellevex.voice;

import com.pellevex.entity.HuskEntity;

import de.maxhenkel.voicechat.api.VoicechatServerApi;

import java.util.UUID;

public final class SchismVoiceRuntime {
    private static final VoiceConsentManager CONSENT = new VoiceConsentManager();
    private static final InMemoryVoiceSnippetStore SNIPPETS = new InMemoryVoiceSnippetStore(8, 262_144);
    private static final VoiceCaptureService CAPTURE = new VoiceCaptureService(CONSENT, SNIPPETS);
    private static final HuskAudioReplayService REPLAYS = new HuskAudioReplayService(SNIPPETS);

    public static void voiceServerStarted(VoicechatServerApi api) {
        REPLAYS.setApi(api);
        // This id matches the category HuskAudioReplayService sets on its channels, so players can
        // adjust replay volume under this entry.
        api.registerVolumeCategory(api.volumeCategoryBuilder()
                .setId("schism_mimicry").setName("Hollow Signal Mimicry")
                .setDescription("Voice fragments replayed by an identity imitation").build());
    }

    public static void voiceServerStopped() {
        // The API is cleared first so no new channel can open while buffers and consent are being
        // wiped.
        REPLAYS.clearApi();
        SNIPPETS.purgeAll();
        CONSENT.clear();
    }

    public static void beginSession(UUID playerId) {
        // A new session drops any running replay and any stored voice before consent restarts, so
        // nothing carries over from an earlier session.
        REPLAYS.stop(playerId);
        SNIPPETS.purge(playerId);
        CONSENT.beginSession(playerId);
    }

    public static void decide(UUID playerId, boolean enabled) {
        CONSENT.decide(playerId, enabled);
        // Declining also ends any active replay and deletes whatever was already captured.
        if (!enabled) {
            REPLAYS.stop(playerId);
            SNIPPETS.purge(playerId);
        }
    }

    public static VoiceConsentState consent(UUID playerId) {
        return CONSENT.state(playerId);
    }

    public static boolean capture(UUID playerId, byte[] opusData, long receivedAtNanos) {
        return CAPTURE.accept(playerId, opusData, receivedAtNanos);
    }

    public static void tick(long nowNanos) {
        // nowNanos should come from System.nanoTime's clock, which the plugin also uses for frame
        // timestamps.
        SNIPPETS.flushIdle(nowNanos);
    }

    public static void scheduleReplay(UUID victimId, HuskEntity husk) {
        REPLAYS.schedule(victimId, husk);
    }

    public static void stopReplay(UUID victimId) {
        REPLAYS.stop(victimId);
    }

    public static void purge(UUID playerId) {
        SNIPPETS.purge(playerId);
    }

    public static void endSession(UUID playerId) {
        REPLAYS.stop(playerId);
        SNIPPETS.purge(playerId);
        CONSENT.endSession(playerId);
    }

    private SchismVoiceRuntime() {
    }
}
