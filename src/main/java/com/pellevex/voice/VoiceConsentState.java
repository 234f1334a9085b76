package com.pellevex.voice;

/** Explicit consent state for processing Opus voice audio. */
public enum VoiceConsentState {
    UNDECIDED,
    ENABLED,
    DISABLED;

    /**
     * Only an explicit ENABLED allows capture; UNDECIDED is refused just like DISABLED.
     */
    public boolean permitsCapture() {
        return this == ENABLED;
    }
}
