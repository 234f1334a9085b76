package dev.ixvaza;

/**
 * id names the JSON timeline resource and sound matches a sound event name registered in IxvaZa.
 */
public enum BroadcastVariant {
    USA("usa", "civil_emergency"),
    CANADA("canada", "canada_emergency"),
    CANADA_INFECTED("canada_infected", "canada_infected");

    public final String id;
    public final String sound;

    BroadcastVariant(String id, String sound) {
        this.id = id;
        this.sound = sound;
    }

    /** The first cold exposure is always deliberately clean; later cold exposures may roll. */
    public static BroadcastVariant select(float temperature, int previousBroadcasts,
            double roll, double chance) {
        // 0.5 and above always gives USA, whatever the roll or history.
        if (temperature >= 0.5f) {
            return USA;
        }
        // Infection needs at least one earlier broadcast and roll strictly below chance. Roll 0.19
        // with chance 0.2 infects, 0.2 does not, and chance 0 never does.
        return previousBroadcasts > 0 && roll < chance ? CANADA_INFECTED : CANADA;
    }

    public static BroadcastVariant fromId(String id) {
        for (BroadcastVariant variant : values()) {
            if (variant.id.equals(id)) {
                return variant;
            }
        }
        // Unknown ids, and null, fall back to USA.
        return USA;
    }
}
