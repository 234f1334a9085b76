// Stand-in for Minecraft's net.minecraft.world.level.gameevent.PositionSource, here so the project runs without the game.
package net.minecraft.world.level.gameevent;

import java.util.Optional;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Where a game event listener currently is. */
public interface PositionSource {
    Optional<Vec3> m_142502_(Level level);
}
