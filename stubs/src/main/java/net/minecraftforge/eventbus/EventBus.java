// Stand-in for Forge's net.minecraftforge.eventbus.EventBus, here so the project runs without the game.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Object owner, Class<?> eventType, EventPriority priority, boolean receiveCanceled,
                            Consumer<Event> call) { }

    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Registering the same target twice adds its listeners twice, so each then runs twice per
     * event; Forge's bus returns early for a target it already holds.
     */
    @Override
    public synchronized void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        List<Method> methods = new ArrayList<>();
        // Takes declared methods of any access and opens them, so non-public @SubscribeEvent
        // methods register here too; Forge's bus considers only public methods.
        for (Class<?> c = type; c != null && c != Object.class; c = isClass ? null : c.getSuperclass())
            for (Method m : c.getDeclaredMethods())
                if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass)
                    methods.add(m);
        for (Method m : methods) {
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
            m.setAccessible(true);
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            Object receiver = isClass ? null : target;
            add(new Listener(target, m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), event -> {
                try {
                    m.invoke(receiver, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException r) throw r;
                    if (e.getCause() instanceof Error err) throw err;
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }));
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type))
            throw new IllegalStateException("Cannot resolve the event type of listener " + consumer
                    + "; pass the event class explicitly");
        @SuppressWarnings("unchecked") Class<T> eventType = (Class<T>) type;
        addListener(priority, receiveCanceled, eventType, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled,
                                                           Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(consumer, eventType, priority, receiveCanceled, e -> consumer.accept((T) e)));
    }

    private void add(Listener listener) {
        int at = listeners.size();
        while (at > 0 && listeners.get(at - 1).priority.compareTo(listener.priority) > 0) at--;
        listeners.add(at, listener);
    }

    @Override
    public synchronized void unregister(Object target) {
        listeners.removeIf(l -> l.owner == target);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = List.copyOf(listeners);
        }
        for (Listener l : snapshot) {
            if (!l.eventType.isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            l.call.accept(event);
        }
        return event.isCanceled();
    }
}
