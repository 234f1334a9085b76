/*
 * Loads one caption timeline per broadcast variant from JSON when the class initializes and
 * answers which cue is showing at a given time. The static block fills the map for every variant
 * before DATA is read from it, so a missing or invalid resource fails class initialization. The
 * overloads without a variant use the USA program.
 */
package dev.ixvaza;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Synchronized caption timeline for each broadcast variant, loaded from JSON resources.
 * {@link #DATA} is the American variant.
 */
public final class BroadcastProgram {
    /** Caption timing in seconds from the broadcast's start. */
    public record Cue(double startSeconds, double endSeconds, String title, String text,
            boolean corrupted, boolean voiced) {
    }

    /**
     * Component names must match the JSON keys Gson reads; observerCueSeconds sets the encounter
     * delay.
     */
    public record Program(double durationSeconds, double recordedEndSeconds,
            double observerCueSeconds, String heading, String location, String system, List<Cue> cues) {
    }
    private static final Map<BroadcastVariant, Program> PROGRAMS = new EnumMap<>(BroadcastVariant.class);
    public static final Program DATA;

    static {
        // Variants load in declaration order, so the first failing resource stops initialization
        // before later ones are tried.
        for (BroadcastVariant variant : BroadcastVariant.values()) {
            PROGRAMS.put(variant, load(variant));
        }
        // Must come after the loop, since get reads the filled map.
        DATA = get(BroadcastVariant.USA);
    }

    public static Program get(BroadcastVariant variant) {
        return PROGRAMS.get(variant);
    }

    private static Program load(BroadcastVariant variant) {
        // The path comes from the variant id, e.g. CANADA reads
        // /assets/ixvaza/broadcast/canada.json.
        InputStream input = BroadcastProgram.class.getResourceAsStream(
                "/assets/ixvaza/broadcast/" + variant.id + ".json");
        if (input == null) {
            throw new IllegalStateException("Hollow Signal broadcast timeline is missing");
        }
        try (InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
            Program data = new Gson().fromJson(reader, Program.class);
            // Rejects a zero or negative duration and a missing or empty cue list, which
            // guarantees cueAt can read cues.get(0).
            if (data.durationSeconds <= 0 || data.cues == null || data.cues.isEmpty()) {
                throw new IllegalStateException("Invalid Hollow Signal broadcast timeline");
            }
            return data;
        } catch (IOException exception) {
            throw new IllegalStateException("Could not load the broadcast", exception);
        }
    }

    /** Returns the last cue starting at or before the given time, or the first cue if none has started. */
    public static Cue cueAt(double seconds) {
        return cueAt(BroadcastVariant.USA, seconds);
    }
    /**
     * Walks cues in list order and stops at the first starting after the given time; with starts
     * 0, 5 and 9, time 7 gives the cue at 5 and time -1 gives the first cue. The early break
     * relies on cues being sorted by start.
     */
    public static Cue cueAt(BroadcastVariant variant, double seconds) {
        Program program = get(variant);
        Cue current = program.cues.get(0);
        for (Cue cue : program.cues) {
            if (seconds < cue.startSeconds) {
                break;
            }
            current = cue;
        }
        return current;
    }

    public static int encounterDelaySeconds() {
        // Rounds up, e.g. 41.2 seconds becomes 42, so the delay never falls short of the cue time.
        return (int) Math.ceil(DATA.observerCueSeconds);
    }

    public static int encounterDelaySeconds(BroadcastVariant variant) {
        return (int) Math.ceil(get(variant).observerCueSeconds);
    }
}
