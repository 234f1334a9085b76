package com.pellevex.voice;

import java.util.List;

/** A complete retained phrase and its original relative timing. */
public record VoiceSnippet(List<VoiceFrame> frames, long durationNanos, int byteSize) {
    public VoiceSnippet {
        // Immutable copy; a null list or null element throws. Negative duration and size clamp to
        // zero.
        frames = List.copyOf(frames);
        durationNanos = Math.max(0L, durationNanos);
        byteSize = Math.max(0, byteSize);
    }
}
