// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack, here so the project runs without the game.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final Consumer<Component> output;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String name;
    private final Entity entity;
    private final MinecraftServer server;

    public CommandSourceStack(Consumer<Component> output, Vec3 position, ServerLevel level, int permissionLevel,
                              String name, Entity entity, MinecraftServer server) {
        this.output = output;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.name = name;
        this.entity = entity;
        this.server = server;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public MinecraftServer m_81377_() { return server; }

    /**
     * This stub ignores allowLogging and just sends the message; Minecraft's class also broadcasts
     * a logged success to operators when the flag is set.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { output.accept(message.get()); }

    public void sendFailure(Component message) { output.accept(message); }

    public Entity getEntity() { return entity; }

    public ServerLevel getLevel() { return level; }

    public Vec3 getPosition() { return position; }

    public String getTextName() { return name; }

    public int getPermissionLevel() { return permissionLevel; }
}
