/*
 * Three ordered phases picked from elapsed ticks; the mutation threshold is tested first, so it
 * wins when both are reached.
 */
package com.pellevex.identity;

public enum IdentityPhase {
    PASSIVE,
    CORRUPTING,
    MUTATED;

    public static IdentityPhase fromElapsedTicks(long elapsedTicks, int corruptionTicks, int mutationTicks) {
        if (elapsedTicks >= mutationTicks) {
            return MUTATED;
        }
        if (elapsedTicks >= corruptionTicks) {
            return CORRUPTING;
        }
        return PASSIVE;
    }
}
