// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData, here so the project runs without the game.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { }

    /** A new accessor for {@code owner}; ids follow on from those its superclasses defined. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializers.Serializer<T> serializer) {
        int id = 0;
        for (Class<?> c = owner; c != null; c = c.getSuperclass())
            if (ID_COUNTS.containsKey(c)) { id = ID_COUNTS.get(c); break; }
        ID_COUNTS.put(owner, id + 1);
        return new EntityDataAccessor<>(id);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.putIfAbsent(key.id(), value) != null) throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Data value id not found: " + key.id());
        return (T) values.get(key.id());
    }

    /**
     * Only stores the value, whereas Minecraft's set also marks it dirty and calls the entity's
     * onSyncedDataUpdated on a change.
     */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { m_135370_(key); values.put(key.id(), value); }
}
