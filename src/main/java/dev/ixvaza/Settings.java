/*
 * Builds the mod's Forge config spec in a static initializer, defining each entry with its
 * default, comment and allowed range. The resulting values are exposed as constants. SPEC is built
 * only after every entry is defined, so it contains all of them.
 */
package dev.ixvaza;

import net.minecraftforge.common.ForgeConfigSpec;

public final class Settings {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.IntValue MIN_SECONDS;
    public static final ForgeConfigSpec.IntValue MAX_SECONDS;
    public static final ForgeConfigSpec.IntValue GRACE_SECONDS;
    public static final ForgeConfigSpec.DoubleValue DAMAGE;
    public static final ForgeConfigSpec.DoubleValue INFECTED_CHANCE;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        ENABLED = builder
                .comment("Allow natural encounters in the Overworld at night. Commands still work.")
                .define("naturalEncounters", true);
        // Range 30 to 7200 seconds (half a minute to two hours), default 180 (three minutes).
        MIN_SECONDS = builder
                .comment("Minimum eligible nighttime seconds between encounters.")
                .defineInRange("minimumIntervalSeconds", 180, 30, 7200);
        // Both bounds share the 30 to 7200 range, so nothing in the spec itself keeps this value
        // at or above the minimum.
        MAX_SECONDS = builder
                .comment("Maximum eligible nighttime seconds between encounters; clamped to the minimum.")
                .defineInRange("maximumIntervalSeconds", 360, 30, 7200);
        // Default 120 seconds, allowed between 10 and 7200.
        GRACE_SECONDS = builder
                .comment("Eligible nighttime seconds before a player's first encounter.")
                .defineInRange("firstEncounterGraceSeconds", 120, 10, 7200);
        DAMAGE = builder
                .comment("Legacy setting retained for old configs; Hollow Signal contact is always lethal.")
                .defineInRange("observerDamage", 6.0, 0.0, 40.0);
        // A probability from 0 to 1. The default 0.20 means one eligible broadcast in five on
        // average.
        INFECTED_CHANCE = builder
                .comment("Chance of an infected Canadian broadcast after the player's first broadcast. Warm biomes always use the US feed.")
                .defineInRange("infectedBroadcastChance", 0.20, 0.0, 1.0);
        SPEC = builder.build();
    }
}
