// Stand-in for Minecraft's net.minecraft.world.level.gameevent.EntityPositionSource, here so the project runs without the game.
package net.minecraft.world.level.gameevent;

import java.util.Optional;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Follows an entity (raised by an offset) while it is alive in that level. */
public record EntityPositionSource(Entity entity, float yOffset) implements PositionSource {
    @Override
    public Optional<Vec3> m_142502_(Level level) {
        return entity.m_213877_() || entity.m_9236_() != level ? Optional.empty() : Optional.of(entity.m_20182_().m_82520_(0, yOffset, 0));
    }
}
