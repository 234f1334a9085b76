/*
 * Holds one Opus frame and its pause since the previous frame, copying the bytes both in and out
 * so stored audio never shares an array with callers.
 */
package com.pellevex.voice;

import java.util.Arrays;

/** One stored Opus frame and its pause since the prior frame. */
public final class VoiceFrame {
    private final byte[] opusData;
    private final long delayNanos;

    public VoiceFrame(byte[] opusData, long delayNanos) {
        this.opusData = Arrays.copyOf(opusData, opusData.length);
        // A negative pause is clamped, e.g. -5 becomes 0.
        this.delayNanos = Math.max(0L, delayNanos);
    }

    public byte[] opusData() {
        return Arrays.copyOf(opusData, opusData.length);
    }

    public int byteSize() {
        return opusData.length;
    }

    public long delayNanos() {
        return delayNanos;
    }
}
