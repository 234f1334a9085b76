// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers, here so the project runs without the game.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.Direction;

/** Synced values never leave the process, so a serializer only carries the value type. */
public final class EntityDataSerializers {
    public record Serializer<T>(String name) { }

    public static final Serializer<Integer> f_135028_ = new Serializer<>("int");
    public static final Serializer<Boolean> f_135035_ = new Serializer<>("boolean");
    public static final Serializer<Direction> f_135040_ = new Serializer<>("direction");
    public static final Serializer<Optional<UUID>> f_135041_ = new Serializer<>("optional_uuid");

    private EntityDataSerializers() { }
}
