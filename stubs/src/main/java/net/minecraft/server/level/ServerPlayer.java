// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer, here so the project runs without the game.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    /** Receives every message shown to a server player (the start prints the local player's). */
    public interface MessageHook { void onMessage(ServerPlayer player, Component message, boolean actionBar); }
    public static volatile MessageHook messageHook;

    public record Message(Component text, boolean actionBar) {}

    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    private GameType gameType = GameType.SURVIVAL;
    private int spawnInvulnerableTime = 60;
    private boolean disconnected;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;
    private final List<Message> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), level.m_220361_(), profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public void m_284127_(ServerLevel level) { setLevelInternal(level); }

    public GameType gameType() { return gameType; }
    /**
     * No PlayerChangeGameModeEvent is posted and nothing is sent to a client here; Forge's
     * ServerPlayer posts that event first and keeps the old mode if it is cancelled.
     */
    public boolean m_143403_(GameType type) {
        if (type == gameType) return false;
        gameType = type;
        var a = m_150110_();
        a.f_35937_ = type == GameType.CREATIVE;
        a.f_35936_ = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        a.f_35934_ = a.f_35936_;
        a.f_35935_ = type == GameType.SPECTATOR || (type == GameType.CREATIVE && a.f_35935_);
        a.f_35938_ = type != GameType.ADVENTURE && type != GameType.SPECTATOR;
        return true;
    }
    @Override public boolean m_7500_() { return gameType == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameType == GameType.SPECTATOR; }

    /**
     * Nothing reaches a client here: the message is only kept among the last 100 and handed to
     * messageHook.
     */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        synchronized (messages) {
            messages.add(new Message(message, actionBar));
            if (messages.size() > 100) messages.remove(0);
        }
        MessageHook hook = messageHook;
        if (hook != null) hook.onMessage(this, message, actionBar);
    }
    public List<Message> lastMessages() { synchronized (messages) { return List.copyOf(messages); } }
    public Component lastActionBar() {
        synchronized (messages) { for (int i = messages.size() - 1; i >= 0; i--) if (messages.get(i).actionBar()) return messages.get(i).text(); }
        return null;
    }

    public void m_9231_() { disconnected = true; }
    public boolean m_9232_() { return disconnected; }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        if (level != m_9236_()) {
            boolean listed = m_9236_().entityList().contains(this);
            if (listed) m_9236_().removeEntityInternal(this);
            setLevelInternal(level);
            if (listed) level.addEntityInternal(this);
        }
        m_7678_(x, y, z, yaw, pitch);
        m_20256_(Vec3.f_82478_);
    }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, m_146908_(), m_146909_()); m_20256_(Vec3.f_82478_); }

    public ResourceKey<Level> m_8963_() { return respawnDimension; }
    public BlockPos m_8961_() { return respawnPosition; }
    public float m_8962_() { return respawnAngle; }
    public boolean m_8964_() { return respawnForced; }
    /**
     * Unlike Forge's ServerPlayer, no PlayerSetSpawnEvent is posted, and the message is literal
     * text rather than Minecraft's translated set-spawn message.
     */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (pos == null) {
            respawnDimension = Level.f_46428_; respawnPosition = null; respawnAngle = 0; respawnForced = false;
            return;
        }
        boolean same = pos.equals(respawnPosition) && dimension.equals(respawnDimension);
        if (sendMessage && !same) m_213846_(Component.m_237113_("Respawn point set"));
        respawnDimension = dimension; respawnPosition = pos; respawnAngle = angle; respawnForced = forced;
    }

    /** Copies what carries over to the player object made on respawn (all of it when not a death). */
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        // After a death only the mode, respawn point and persisted data carry over here; Minecraft
        // also copies the inventory then when the keepInventory rule is on.
        if (keepEverything) {
            m_150109_().m_36035_(old.m_150109_().m_36026_(new net.minecraft.nbt.ListTag()));
            m_21153_(old.m_21223_());
        }
        m_143403_(old.gameType);
        m_9158_(old.respawnDimension, old.respawnPosition, old.respawnAngle, old.respawnForced, false);
        if (old.getPersistentData().m_128441_("PlayerPersisted"))
            getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted").m_6426_());
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (spawnInvulnerableTime > 0 && !source.bypassesInvulnerability()) return false;
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        if (spawnInvulnerableTime > 0) spawnInvulnerableTime--;
        super.m_8119_();
        if (m_213877_()) return;
        if (f_36096_ != f_36095_ && !f_36096_.m_6875_(this)) m_6915_();
        f_36096_.m_38946_();
    }
}
