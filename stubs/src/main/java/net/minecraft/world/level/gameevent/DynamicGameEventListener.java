// Stand-in for Minecraft's net.minecraft.world.level.gameevent.DynamicGameEventListener, here so the project runs without the game.
package net.minecraft.world.level.gameevent;

import net.minecraft.server.level.ServerLevel;

/** A listener an entity carries, registered with the level the entity is in. */
public class DynamicGameEventListener<T extends GameEventListener> {
    private final T listener;

    public DynamicGameEventListener(T listener) { this.listener = listener; }

    public void m_223641_(ServerLevel level) { level.registerGameEventListenerInternal(listener); }
    public void m_223634_(ServerLevel level) { level.unregisterGameEventListenerInternal(listener); }
}
