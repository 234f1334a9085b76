// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.Entity, here so the project runs without the game.
package de.maxhenkel.voicechat.api;

import java.util.UUID;

public interface Entity {
    UUID getUuid();

    Object getEntity();
}
