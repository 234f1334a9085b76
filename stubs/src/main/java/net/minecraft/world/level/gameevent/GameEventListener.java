// Stand-in for Minecraft's net.minecraft.world.level.gameevent.GameEventListener, here so the project runs without the game.
package net.minecraft.world.level.gameevent;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Hears game events within its radius of its position. */
public interface GameEventListener {
    PositionSource m_142460_();

    int m_142078_();

    /** True when the listener handled the event. */
    boolean m_214068_(ServerLevel level, GameEvent event, GameEvent.Context context, Vec3 position);
}
