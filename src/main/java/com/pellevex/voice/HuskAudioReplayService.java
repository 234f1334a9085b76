/*
 * Plays captured voice snippets from a VoiceSnippetStore through an entity audio channel on a
 * husk, heard by listeners in range other than the player whose voice it is. schedule opens a
 * channel and stores one ReplayState per victim. scheduleNext waits a random 45 to 120 seconds,
 * then beginPlayback picks a snippet. sendFrame sends its frames one at a time, each send
 * rescheduling the next, and then loops back to scheduleNext. Nothing plays until setApi has been
 * called, and stop or clearApi end replays by marking their state cancelled.
 */
package com.pellevex.voice;

import com.pellevex.entity.HuskEntity;

import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.audiochannel.EntityAudioChannel;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Replays stored voice snippets through Simple Voice Chat entity audio. */
public final class HuskAudioReplayService {
    /**
     * Both bounds are inclusive: scheduleNext adds 1 to the upper bound because nextLong excludes
     * it.
     */
    static final long MIN_REPLAY_DELAY_SECONDS = 45L;
    static final long MAX_REPLAY_DELAY_SECONDS = 120L;
    private static final String CATEGORY = "schism_mimicry";

    private final VoiceSnippetStore snippets;
    private final ScheduledThreadPoolExecutor scheduler;
    /**
     * Holds at most one replay per victim. Entries are compared by identity to tell the current
     * replay from a stale one.
     */
    private final Map<UUID, ReplayState> active = new ConcurrentHashMap<>();
    /**
     * This is null until the voice server starts and again after it stops. schedule reads it once
     * into a local so that a concurrent clearApi cannot null it partway through the call.
     */
    private volatile VoicechatServerApi api;

    public HuskAudioReplayService(VoiceSnippetStore snippets) {
        this.snippets = snippets;
        // A single daemon thread runs every delay and frame send. Callbacks for one replay
        // therefore never overlap, and the thread never keeps the JVM alive.
        this.scheduler = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, "schism-voice-replay");
            thread.setDaemon(true);
            return thread;
        });
        // Cancelled futures leave the queue at once instead of waiting out their delay.
        this.scheduler.setRemoveOnCancelPolicy(true);
        this.scheduler.setMaximumPoolSize(1);
    }

    public void setApi(VoicechatServerApi api) {
        this.api = api;
    }

    public void clearApi() {
        api = null;
        stopAll();
    }

    public void schedule(UUID victimId, HuskEntity husk) {
        // Any earlier replay for this victim is ended first, so scheduling again with a new husk
        // replaces the old channel.
        stop(victimId);
        VoicechatServerApi currentApi = api;
        if (currentApi == null) return;

        EntityAudioChannel channel = currentApi.createEntityAudioChannel(UUID.randomUUID(), currentApi.fromEntity(husk));
        if (channel == null) return;
        channel.setCategory(CATEGORY);
        channel.setDistance((float) currentApi.getVoiceChatDistance());
        // The victim is filtered out so they do not hear their own voice, while other listeners
        // within the voice chat distance do.
        channel.setFilter(listener -> !victimId.equals(listener.getUuid()));

        ReplayState state = new ReplayState(victimId, channel);
        active.put(victimId, state);
        scheduleNext(state);
    }

    public void stop(UUID victimId) {
        ReplayState state = active.remove(victimId);
        if (state == null) return;
        state.cancelled.set(true);
        ScheduledFuture<?> future = state.future;
        if (future != null) future.cancel(false);
        if (!state.channel.isClosed()) state.channel.flush();
    }

    public void stopAll() {
        for (UUID victimId : active.keySet()) stop(victimId);
    }

    private void scheduleNext(ReplayState state) {
        // This identity check stops the chain for a state that schedule has since replaced.
        if (state.cancelled.get() || active.get(state.victimId) != state) return;
        long delay = ThreadLocalRandom.current().nextLong(MIN_REPLAY_DELAY_SECONDS, MAX_REPLAY_DELAY_SECONDS + 1L);
        state.future = scheduler.schedule(() -> beginPlayback(state), delay, TimeUnit.SECONDS);
    }

    private void beginPlayback(ReplayState state) {
        if (state.cancelled.get() || state.channel.isClosed()) {
            // Only this replay's own entry goes: schedule() may have put a newer one for the victim.
            active.remove(state.victimId, state);
            return;
        }

        Optional<VoiceSnippet> selected = snippets.randomSnippet(state.victimId);
        // If no snippet is stored yet, or this state is already playing, it waits another random
        // delay instead.
        if (selected.isEmpty() || !state.playing.compareAndSet(false, true)) {
            scheduleNext(state);
            return;
        }
        sendFrame(state, selected.get(), 0);
    }

    private void sendFrame(ReplayState state, VoiceSnippet snippet, int index) {
        if (state.cancelled.get() || state.channel.isClosed()) {
            state.playing.set(false);
            active.remove(state.victimId, state);
            return;
        }
        if (index >= snippet.frames().size()) {
            state.channel.flush();
            state.playing.set(false);
            scheduleNext(state);
            return;
        }

        VoiceFrame frame = snippet.frames().get(index);
        state.channel.send(frame.opusData());
        // Each frame's delayNanos is the gap before that frame, so the wait after frame i comes
        // from frame i+1. After the last frame, the nominal 20 ms is used before the end is
        // handled. For example, frames with delays 0, 20 ms and 40 ms are sent at 0, 20 ms and 60
        // ms.
        long nextDelay = index + 1 < snippet.frames().size()
                ? snippet.frames().get(index + 1).delayNanos()
                : InMemoryVoiceSnippetStore.NOMINAL_FRAME_NANOS;
        state.future = scheduler.schedule(() -> sendFrame(state, snippet, index + 1), nextDelay, TimeUnit.NANOSECONDS);
    }

    private static final class ReplayState {
        private final UUID victimId;
        private final EntityAudioChannel channel;
        /**
         * playing stops two frame loops from running on one state. cancelled is set by stop and
         * checked at every step, because a future may already be running when it is cancelled.
         */
        private final AtomicBoolean playing = new AtomicBoolean();
        private final AtomicBoolean cancelled = new AtomicBoolean();
        /**
         * This is volatile because stop reads it from the caller's thread while the scheduler
         * thread replaces it after each frame.
         */
        private volatile ScheduledFuture<?> future;

        private ReplayState(UUID victimId, EntityAudioChannel channel) {
            this.victimId = victimId;
            this.channel = channel;
        }
    }
}
