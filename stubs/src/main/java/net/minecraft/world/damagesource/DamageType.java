// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType, here so the project runs without the game.
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;

public record DamageType(String msgId, float exhaustion) {

    public static DamageType fromJson(JsonObject json) {
        return new DamageType(json.get("message_id").getAsString(),
                json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F);
    }
}
