/*
 * Builds the server ForgeConfigSpec once in a static initializer, grouping five integer settings
 * under the identity, hunt and voice sections, each with a default and an allowed range. The
 * public IntValue handles belong to SERVER_SPEC, and the private constructor keeps the class from
 * being instantiated.
 */
package com.pellevex.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class SchismConfig {
    public static final ForgeConfigSpec SERVER_SPEC;

    public static final ForgeConfigSpec.IntValue mutationTicks;
    public static final ForgeConfigSpec.IntValue corruptionTicks;
    public static final ForgeConfigSpec.IntValue maximumVoiceBytesPerPlayer;
    public static final ForgeConfigSpec.IntValue maximumVoiceSnippetsPerPlayer;
    public static final ForgeConfigSpec.IntValue skinWalkerDelayTicks;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Each push must be matched by a pop, or later keys would nest inside the wrong section.
        builder.push("identity");
        // The defaults put corruption at 18,000 ticks and mutation at 24,000, but each range is
        // checked on its own; no rule here keeps corruptionTicks below mutationTicks.
        corruptionTicks = builder.comment("Tick at which the Husk starts visibly corrupting.")
                .defineInRange("corruptionTicks", 18_000, 20, 24_000);
        mutationTicks = builder.comment("Tick at which the Husk becomes the Skin Flayer.")
                .defineInRange("mutationTicks", 24_000, 20, 72_000);
        builder.pop();

        builder.push("hunt");
        skinWalkerDelayTicks = builder
                .comment("Legacy setting retained for old configs. Hollow Signal disables the Skin Walker scheduler.")
                .defineInRange("skinWalkerDelayTicks", 72_000, 200, 2_400_000);
        builder.pop();

        builder.push("voice");
        // The keys written to the file are maximumSnippetsPerPlayer and maximumBytesPerPlayer, not
        // the Java field names. The byte cap defaults to 262,144 (256 KiB) within a range of 16
        // KiB to 1 MiB.
        maximumVoiceSnippetsPerPlayer = builder.comment("Maximum in-memory snippets retained per consenting player.")
                .defineInRange("maximumSnippetsPerPlayer", 8, 1, 32);
        maximumVoiceBytesPerPlayer = builder.comment("Hard in-memory Opus data cap per consenting player.")
                .defineInRange("maximumBytesPerPlayer", 262_144, 16_384, 1_048_576);
        builder.pop();

        // build() runs last, after every define call has been made on the builder.
        SERVER_SPEC = builder.build();
    }

    private SchismConfig() {
    }
}
