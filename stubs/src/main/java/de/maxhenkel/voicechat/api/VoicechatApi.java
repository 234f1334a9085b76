// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.VoicechatApi, here so the project runs without the game.
package de.maxhenkel.voicechat.api;

public interface VoicechatApi {
    /** Wraps a game entity (a net.minecraft.world.entity.Entity). */
    Entity fromEntity(Object entity);

    double getVoiceChatDistance();

    VolumeCategory.Builder volumeCategoryBuilder();
}
