// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument, here so the project runs without the game.
package net.minecraft.commands.arguments;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    public record Selector(String text) {
        public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
            if (text.equals("@s")) return List.of(source.m_81375_());
            List<ServerPlayer> found = new ArrayList<>();
            for (ServerPlayer p : source.m_81377_().m_6846_().m_11314_())
                if (p.m_36316_().getName().equalsIgnoreCase(text)) found.add(p);
            return found;
        }
    }

    private EntityArgument() { }

    public static EntityArgument m_91466_() { return new EntityArgument(); }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, Selector.class).findPlayers(context.getSource());
        if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
        return players.get(0);
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Only the @s selector is accepted here; Minecraft's argument also parses @p, @a, @r and
        // @e with bracketed options, and UUIDs as well as names.
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            String kind = reader.readUnquotedString();
            if (!kind.equals("s")) {
                reader.setCursor(start);
                throw new CommandSyntaxException("Unknown or not allowed selector '@" + kind + "'", reader);
            }
            return new Selector("@" + kind);
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new CommandSyntaxException("Expected a player name", reader);
        return new Selector(name);
    }
}
