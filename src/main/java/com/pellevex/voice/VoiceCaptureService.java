/*
 * Gates incoming Opus frames on consent: accept passes a frame to the snippet store and returns
 * true only when the player's consent state permits capture.
 */
package com.pellevex.voice;

import java.util.UUID;

/** Validates consent and forwards audio frames to the snippet store. */
public final class VoiceCaptureService {

    private final VoiceConsentManager consent;
    private final VoiceSnippetStore snippets;

    public VoiceCaptureService(VoiceConsentManager consent, VoiceSnippetStore snippets) {
        this.consent = consent;
        this.snippets = snippets;
    }

    public boolean accept(UUID playerId, byte[] opusData, long receivedAtNanos) {
        // A player with no stored state reads as UNDECIDED, which does not permit capture, so
        // unknown players are refused and false is returned.
        if (!consent.state(playerId).permitsCapture()) {
            return false;
        }
        snippets.recordFrame(playerId, opusData, receivedAtNanos);
        return true;
    }
}
