/*
 * Buffers Opus frames per player in memory and cuts them into snippets of 0.5 to 1.5 seconds,
 * splitting at silences longer than 250 ms. recordFrame appends to the player's open frame list,
 * flushIdle closes lists that have gone quiet, and randomSnippet returns one completed snippet at
 * random. Each PlayerBuffer keeps at most maximumSnippets snippets and maximumBytes bytes,
 * including the open list, and drops its oldest snippets to make room. Timestamps must share
 * System.nanoTime's clock, because randomSnippet compares them with it.
 */
package com.pellevex.voice;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/** Memory-only store that groups received Opus frames into short per-player snippets. */
public final class InMemoryVoiceSnippetStore implements VoiceSnippetStore {
    /**
     * A duration runs from the first frame's arrival to the last frame's arrival, plus one nominal
     * 20 ms frame.
     */
    static final long MIN_SNIPPET_NANOS = 500_000_000L;
    static final long MAX_SNIPPET_NANOS = 1_500_000_000L;
    static final long SILENCE_GAP_NANOS = 250_000_000L;
    static final long NOMINAL_FRAME_NANOS = 20_000_000L;

    /**
     * Gaps between frames inside a snippet are clamped to between 5 and 60 ms, so jitter or a
     * pause shorter than the silence gap never makes playback stall or rush.
     */
    private static final long MIN_FRAME_DELAY_NANOS = 5_000_000L;
    private static final long MAX_FRAME_DELAY_NANOS = 60_000_000L;

    private final Map<UUID, PlayerBuffer> buffers = new ConcurrentHashMap<>();
    /**
     * Both limits apply separately to each player's buffer.
     */
    private final int maximumSnippets;
    private final int maximumBytes;

    public InMemoryVoiceSnippetStore(int maximumSnippets, int maximumBytes) {
        if (maximumSnippets < 1 || maximumBytes < 1) {
            throw new IllegalArgumentException("Voice buffer limits must be positive");
        }
        this.maximumSnippets = maximumSnippets;
        this.maximumBytes = maximumBytes;
    }

    @Override
    public void recordFrame(UUID playerId, byte[] opusData, long receivedAtNanos) {
        // A frame larger than the whole byte budget is dropped, since no amount of eviction could
        // make room for it.
        if (opusData == null || opusData.length == 0 || opusData.length > maximumBytes) {
            return;
        }
        // A player's buffer is created on their first accepted frame. Each buffer synchronises on
        // itself, so frames from different players do not block one another.
        buffers.computeIfAbsent(playerId, ignored -> new PlayerBuffer()).accept(opusData, receivedAtNanos);
    }

    @Override
    public void flushIdle(long nowNanos) {
        buffers.values().forEach(buffer -> buffer.flushIdle(nowNanos));
    }

    @Override
    public Optional<VoiceSnippet> randomSnippet(UUID playerId) {
        PlayerBuffer buffer = buffers.get(playerId);
        return buffer == null ? Optional.empty() : buffer.randomSnippet();
    }

    @Override
    public int snippetCount(UUID playerId) {
        PlayerBuffer buffer = buffers.get(playerId);
        return buffer == null ? 0 : buffer.snippetCount();
    }

    @Override
    public int capturedBytes(UUID playerId) {
        PlayerBuffer buffer = buffers.get(playerId);
        return buffer == null ? 0 : buffer.totalBytes();
    }

    @Override
    public void purge(UUID playerId) {
        buffers.remove(playerId);
    }

    @Override
    public void purgeAll() {
        buffers.clear();
    }

    private final class PlayerBuffer {
        private final Deque<VoiceSnippet> snippets = new ArrayDeque<>();
        private final List<VoiceFrame> current = new ArrayList<>();
        private long startedAt;
        private long lastAt;
        private int currentBytes;
        private int completedBytes;

        synchronized void accept(byte[] opusData, long receivedAt) {
            // Timestamps below 1 are raised to 1.
            long timestamp = Math.max(1L, receivedAt);
            // Example: frames arrive at 1000 ms and 1020 ms, then one at 1300 ms. The 280 ms gap
            // exceeds 250 ms, so the first two close as a 40 ms snippet, which finishCurrent
            // discards for being under 500 ms.
            if (!current.isEmpty() && timestamp - lastAt > SILENCE_GAP_NANOS) {
                finishCurrent();
            }
            // This closes the snippet before it would pass 1.5 s. With startedAt at 0, a frame at
            // 1490 ms gives 1490 + 20 = 1510 ms, so the earlier frames close as a snippet ending
            // no later than 1500 ms.
            if (!current.isEmpty() && timestamp - startedAt + NOMINAL_FRAME_NANOS > MAX_SNIPPET_NANOS) {
                finishCurrent();
            }

            if (current.isEmpty()) {
                startedAt = timestamp;
                lastAt = timestamp;
            }
            // Oldest completed snippets are evicted first. If the open list alone still leaves no
            // room, it is discarded and this frame starts a fresh list, which always fits because
            // recordFrame rejects frames over maximumBytes.
            makeRoom(opusData.length);
            if (currentBytes + opusData.length > maximumBytes) {
                clearCurrent();
                startedAt = timestamp;
                lastAt = timestamp;
                makeRoom(opusData.length);
            }

            // The first frame of a snippet gets delay 0. Each later frame stores the clamped gap
            // since the frame before it.
            long delay = current.isEmpty() ? 0L : clamp(timestamp - lastAt, MIN_FRAME_DELAY_NANOS, MAX_FRAME_DELAY_NANOS);
            current.add(new VoiceFrame(opusData, delay));
            currentBytes += opusData.length;
            lastAt = timestamp;
        }

        synchronized void flushIdle(long nowNanos) {
            if (!current.isEmpty() && nowNanos - lastAt > SILENCE_GAP_NANOS) {
                finishCurrent();
            }
        }

        synchronized Optional<VoiceSnippet> randomSnippet() {
            // Closing a list that has gone quiet lets speech that ended with no later frame still
            // be chosen.
            flushIdle(System.nanoTime());
            if (snippets.isEmpty()) return Optional.empty();
            int index = ThreadLocalRandom.current().nextInt(snippets.size());
            int currentIndex = 0;
            // ArrayDeque has no index access, so the chosen position is found by walking the
            // deque.
            for (VoiceSnippet snippet : snippets) {
                if (currentIndex++ == index) return Optional.of(snippet);
            }
            return Optional.empty();
        }

        synchronized int snippetCount() {
            return snippets.size();
        }

        synchronized int totalBytes() {
            return completedBytes + currentBytes;
        }

        private void finishCurrent() {
            if (current.isEmpty()) return;
            long duration = lastAt - startedAt + NOMINAL_FRAME_NANOS;
            // Lists outside 0.5 to 1.5 seconds are dropped without being stored, but the open list
            // is still cleared below.
            if (duration >= MIN_SNIPPET_NANOS && duration <= MAX_SNIPPET_NANOS && currentBytes <= maximumBytes) {
                VoiceSnippet snippet = new VoiceSnippet(new ArrayList<>(current), duration, currentBytes);
                // Oldest snippets are evicted until both the count and the byte total leave room
                // for this one.
                while (!snippets.isEmpty()
                        && (snippets.size() >= maximumSnippets || completedBytes + snippet.byteSize() > maximumBytes)) {
                    completedBytes -= snippets.removeFirst().byteSize();
                }
                if (snippet.byteSize() <= maximumBytes) {
                    snippets.addLast(snippet);
                    completedBytes += snippet.byteSize();
                }
            }
            clearCurrent();
        }

        private void clearCurrent() {
            current.clear();
            currentBytes = 0;
            startedAt = 0L;
            lastAt = 0L;
        }

        private void makeRoom(int incomingBytes) {
            // Only completed snippets can be evicted here; the open list's bytes are counted but
            // the list is left untouched.
            while (!snippets.isEmpty() && completedBytes + currentBytes + incomingBytes > maximumBytes) {
                completedBytes -= snippets.removeFirst().byteSize();
            }
        }
    }

    private static long clamp(long value, long minimum, long maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }
}
