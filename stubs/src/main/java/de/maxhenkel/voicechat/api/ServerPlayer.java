// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.ServerPlayer, here so the project runs without the game.
package de.maxhenkel.voicechat.api;

public interface ServerPlayer extends Entity {
}
