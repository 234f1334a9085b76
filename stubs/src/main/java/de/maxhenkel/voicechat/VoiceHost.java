// Stand-in for the Simple Voice Chat mod's server side (plugin loading and audio delivery), here so the project runs without the game.
package de.maxhenkel.voicechat;

import de.maxhenkel.voicechat.api.Entity;
import de.maxhenkel.voicechat.api.ForgeVoicechatPlugin;
import de.maxhenkel.voicechat.api.ServerPlayer;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.VoicechatServerApi;
import de.maxhenkel.voicechat.api.VolumeCategory;
import de.maxhenkel.voicechat.api.audiochannel.EntityAudioChannel;
import de.maxhenkel.voicechat.api.events.Event;
import de.maxhenkel.voicechat.api.events.EventRegistration;
import de.maxhenkel.voicechat.api.events.MicrophonePacketEvent;
import de.maxhenkel.voicechat.api.events.VoicechatServerStartedEvent;
import de.maxhenkel.voicechat.api.events.VoicechatServerStoppedEvent;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraftforge.fml.ModLoader;

/** Start: VoiceHost.start() after the levels exist; speak(player, frames) for "talk"; stop() on server stop. */
public final class VoiceHost implements VoicechatServerApi, EventRegistration {
    public static final double VOICE_DISTANCE = 48.0;
    public static final long FRAME_NANOS = 20_000_000L;
    /** Where the host prints what each player hears; the start may redirect it. */
    public static volatile Consumer<String> out = System.out::println;

    private final Map<Class<?>, List<Consumer<Event>>> listeners = new ConcurrentHashMap<>();
    private final Map<String, VolumeCategory> categories = new ConcurrentHashMap<>();
    private final List<Channel> channels = new CopyOnWriteArrayList<>();
    private long sequence;
    private volatile boolean running;

    /** Loads the mods' @ForgeVoicechatPlugin classes, lets them register their events, posts VoicechatServerStartedEvent. */
    public static VoiceHost start() {
        VoiceHost host = new VoiceHost();
        for (Class<?> type : ModLoader.scan(ForgeVoicechatPlugin.class)) {
            try {
                ((VoicechatPlugin) type.getDeclaredConstructor().newInstance()).registerEvents(host);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("Could not load voice chat plugin " + type.getName(), e);
            }
        }
        host.running = true;
        host.post(new VoicechatServerStartedEvent(host));
        return host;
    }

    /** The player speaks that many microphone frames, posted 20 ms apart. */
    public void speak(net.minecraft.server.level.ServerPlayer player, int frames) {
        ServerPlayer sender = wrap(player);
        long start = System.nanoTime();
        for (int i = 0; i < frames && running; i++) {
            for (long wait; (wait = start + i * FRAME_NANOS - System.nanoTime()) > 0; ) LockSupport.parkNanos(wait);
            post(new MicrophonePacketEvent(this, () -> sender, new MicrophonePacket(frameData(player.m_20148_(), sequence++))));
        }
    }

    public void stop() {
        if (!running) return;
        channels.forEach(Channel::flush);
        running = false;
        post(new VoicechatServerStoppedEvent(this));
        channels.clear();
    }

    /** Stands for one encoded 20 ms frame: who spoke and which frame. */
    private static byte[] frameData(UUID speaker, long index) {
        // Each word is written low byte first, so the 24 bytes are the speaker's UUID and the
        // frame index, not Opus audio as Simple Voice Chat delivers.
        long[] words = {speaker.getMostSignificantBits(), speaker.getLeastSignificantBits(), index};
        byte[] data = new byte[24];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (words[i / 8] >>> (i % 8 * 8));
        return data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void registerEvent(Class<T> eventClass, Consumer<T> listener) {
        listeners.computeIfAbsent(eventClass, k -> new CopyOnWriteArrayList<>()).add((Consumer<Event>) listener);
    }

    private void post(Event event) {
        for (Consumer<Event> listener : listeners.getOrDefault(event.getClass(), List.of())) {
            try {
                listener.accept(event);
            } catch (RuntimeException e) {
                System.err.println("[voice] plugin failed on " + event.getClass().getSimpleName() + ": " + e);
            }
        }
    }

    @Override
    public Entity fromEntity(Object entity) {
        net.minecraft.world.entity.Entity mc = (net.minecraft.world.entity.Entity) entity;
        return mc instanceof net.minecraft.server.level.ServerPlayer player ? wrap(player) : new Entity() {
            public UUID getUuid() { return mc.m_20148_(); }
            public Object getEntity() { return mc; }
        };
    }

    private static ServerPlayer wrap(net.minecraft.server.level.ServerPlayer player) {
        return new ServerPlayer() {
            public UUID getUuid() { return player.m_20148_(); }
            public Object getEntity() { return player; }
        };
    }

    @Override
    public double getVoiceChatDistance() {
        // Fixed at 48 blocks here, while Simple Voice Chat returns the distance set in its server
        // config.
        return VOICE_DISTANCE;
    }

    @Override
    public VolumeCategory.Builder volumeCategoryBuilder() {
        return new VolumeCategory.Builder();
    }

    @Override
    public void registerVolumeCategory(VolumeCategory category) {
        categories.put(category.getId(), category);
    }

    @Override
    public EntityAudioChannel createEntityAudioChannel(UUID channelId, Entity entity) {
        if (!running || !(entity.getEntity() instanceof net.minecraft.world.entity.Entity mc) || mc.m_213877_()) return null;
        Channel channel = new Channel(mc);
        channels.add(channel);
        return channel;
    }

    /** Sound at an entity: each frame goes to the server players of its level in range that pass the filter. */
    private final class Channel implements EntityAudioChannel {
        private final net.minecraft.world.entity.Entity source;
        private volatile String category = "no category";
        private volatile float distance = (float) VOICE_DISTANCE;
        private volatile Predicate<ServerPlayer> filter = p -> true;
        /** Frames and bytes each listener heard since the last flush. */
        private final Map<net.minecraft.server.level.ServerPlayer, int[]> heard = new ConcurrentHashMap<>();
        private boolean closed;

        Channel(net.minecraft.world.entity.Entity source) {
            this.source = source;
        }

        public void setCategory(String category) { this.category = category; }
        public void setFilter(Predicate<ServerPlayer> filter) { this.filter = filter; }
        public void setDistance(float distance) { this.distance = distance; }

        public synchronized boolean isClosed() {
            if (!closed && (!running || source.m_213877_())) {
                closed = true;
                channels.remove(this);
            }
            return closed;
        }

        /**
         * Only counts frames and bytes for each listener that passes range and filter, while
         * Simple Voice Chat sends the audio on to each listener's client.
         */
        public synchronized void send(byte[] opusData) {
            if (isClosed()) return;
            for (Object candidate : snapshot(source.m_9236_().entityList())) {
                if (candidate instanceof net.minecraft.server.level.ServerPlayer player && player != source && player.m_6084_()
                        && distanceTo(player) <= distance && filter.test(wrap(player))) {
                    int[] counts = heard.computeIfAbsent(player, k -> new int[2]);
                    counts[0]++;
                    counts[1] += opusData.length;
                }
            }
        }

        /**
         * Prints each listener's counts and clears them, rather than only ending the audio stream
         * as in Simple Voice Chat.
         */
        public synchronized void flush() {
            heard.forEach((listener, counts) -> out.accept("[voice] " + listener.m_36316_().getName() + " hears "
                    + source.getClass().getSimpleName() + " (" + category + "): " + counts[0] + " frames, " + counts[1] + " bytes"));
            heard.clear();
        }

        private double distanceTo(net.minecraft.world.entity.Entity other) {
            double dx = other.m_20185_() - source.m_20185_(), dy = other.m_20186_() - source.m_20186_(), dz = other.m_20189_() - source.m_20189_();
            return Math.sqrt(dx * dx + dy * dy + dz * dz);
        }
    }

    /** A copy of a list the main thread may change while audio runs on the replay thread. */
    private static List<?> snapshot(List<?> list) {
        for (int attempt = 0; ; attempt++) {
            try {
                return new ArrayList<>(list);
            } catch (ConcurrentModificationException e) {
                if (attempt > 10) throw e;
            }
        }
    }
}
