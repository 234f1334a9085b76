// Stand-in for Minecraft's net.minecraft.world.level.dimension.DimensionType, here so the project runs without the game.
package net.minecraft.world.level.dimension;

import com.google.gson.JsonObject;

/** The height span of a dimension, read from a dimension_type JSON (min_y, height). */
public record DimensionType(int minY, int height) {
    public static final DimensionType OVERWORLD = new DimensionType(-64, 384);

    public static DimensionType fromJson(JsonObject json) {
        return new DimensionType(json.has("min_y") ? json.get("min_y").getAsInt() : -64, json.has("height") ? json.get("height").getAsInt() : 384);
    }
}
