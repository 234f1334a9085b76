// Stand-in for the Simple Voice Chat API's de.maxhenkel.voicechat.api.events.EventRegistration, here so the project runs without the game.
package de.maxhenkel.voicechat.api.events;

import java.util.function.Consumer;

public interface EventRegistration {
    <T extends Event> void registerEvent(Class<T> eventClass, Consumer<T> listener);
}
