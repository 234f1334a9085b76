// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel, here so the project runs without the game.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

/**
 * Packets by discriminator id. A send writes the id and the message through its encoder into a FriendlyByteBuf,
 * reads it back on the other side (the same process) through the decoder and runs the handler. Players whose
 * connection has no channel (fake and test players) receive nothing.
 */
public class SimpleChannel {
    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                              Optional<NetworkDirection> direction) { }

    private final ResourceLocation name;
    private final String version;
    private final Map<Integer, Message<?>> byId = new LinkedHashMap<>();
    private final Map<Class<?>, Message<?>> byType = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getVersion() { return version; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        if (byId.containsKey(id)) throw new IllegalArgumentException("Packet id " + id + " used twice on channel " + name);
        if (byType.containsKey(type)) throw new IllegalArgumentException("Packet " + type.getName() + " registered twice on channel " + name);
        Message<M> message = new Message<>(id, type, encoder, decoder, handler, direction);
        byId.put(id, message);
        byType.put(type, message);
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        registerMessage(id, type, encoder, decoder, handler, Optional.empty());
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, Optional.of(direction));
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id, Optional.empty());
    }

    /**
     * The handler runs inside this call, once for each target player whose connection has a
     * channel; in Forge the packet goes over the network and is handled later on the receiving
     * side.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.direction() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
            return;
        }
        for (ServerPlayer player : target.players().get()) {
            if (player == null || player.f_8906_ == null || player.f_8906_.f_9742_.channel() == null) continue;
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    /**
     * Sends as the server-side player set through NetworkHooks.setLocalPlayer and throws when
     * there is none; in Forge the client's own connection carries the packet.
     */
    public <M> void sendToServer(M message) {
        ServerPlayer sender = NetworkHooks.localPlayer();
        if (sender == null) throw new IllegalStateException("No local player is connected to send " + message + " to the server");
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> out = (Message<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Packet " + message.getClass().getName() + " is not registered on channel " + name);
        if (out.direction.isPresent() && out.direction.get() != direction)
            throw new IllegalStateException("Packet " + out.type.getSimpleName() + " is registered for " + out.direction.get() + ", not " + direction);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        try {
            buffer.m_130130_(out.id);
            out.encoder.accept(message, buffer);
            Message<Object> in = (Message<Object>) byId.get(buffer.m_130242_());
            Object decoded = in.decoder.apply(buffer);
            if (buffer.readableBytes() > 0)
                throw new IllegalStateException("Packet " + in.type.getSimpleName() + " left " + buffer.readableBytes() + " bytes unread");
            NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
            in.handler.accept(decoded, () -> context);
        } finally {
            buffer.release();
        }
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final Optional<NetworkDirection> direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, Optional<NetworkDirection> direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (message, context) -> {
                // join() waits for work that this stub's Context runs at once, so the handler has
                // finished before send returns; in Forge it runs later on the main thread.
                context.get().enqueueWork(() -> handler.accept(message, context)).join();
                context.get().setPacketHandled(true);
            };
            return this;
        }

        public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = handler;
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || consumer == null)
                throw new IllegalStateException("Packet " + type.getName() + " needs an encoder, a decoder and a consumer");
            channel.registerMessage(id, type, encoder, decoder, consumer, direction);
        }
    }
}
