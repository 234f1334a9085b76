// Stand-in for Mojang's brigadier com.mojang.brigadier.CommandDispatcher, here so the project runs without the game.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getLiteral());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * Runs just the parsed command once; the game's dispatcher also applies redirect modifiers and
     * forks and totals their results.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getError() != null) throw parse.getError();
        return parse.getContext().getCommand().run(parse.getContext());
    }

    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        CommandSyntaxException[] error = { null };
        CommandContext<S> context = parseNode(root, reader, source, new LinkedHashMap<>(), error);
        if (context != null) return new ParseResults<>(context, null);
        return new ParseResults<>(null, error[0]);
    }

    /**
     * Returns the first full match found depth first, keeping the error with the furthest cursor;
     * Brigadier instead collects every possible parse and picks the best one.
     */
    private CommandContext<S> parseNode(CommandNode<S> node, StringReader reader, S source,
                                        Map<String, Object> args, CommandSyntaxException[] error) {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                if (child instanceof LiteralCommandNode<S> literal) {
                    String word = reader.getRemaining().split(" ", -1)[0];
                    if (!word.equals(literal.getLiteral())) continue;
                    reader.setCursor(start + word.length());
                } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    childArgs.put(argument.getName(), argument.getType().parse(reader));
                }
            } catch (CommandSyntaxException e) {
                if (error[0] == null || e.getCursor() >= error[0].getCursor()) error[0] = e;
                continue;
            }
            if (reader.canRead() && reader.peek() != ' ') {
                CommandSyntaxException e = new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader);
                if (error[0] == null || e.getCursor() >= error[0].getCursor()) error[0] = e;
                continue;
            }
            // A path that ends on a node without a command fails parsing here; Brigadier parses it
            // and fails only when it is executed.
            if (!reader.canRead()) {
                if (child.getCommand() != null)
                    return new CommandContext<>(source, reader.getString(), childArgs, child.getCommand());
                if (error[0] == null || error[0].getCursor() <= reader.getCursor())
                    error[0] = new CommandSyntaxException("Incomplete command", reader);
                continue;
            }
            reader.skip();
            CommandNode<S> next = child.getRedirect() != null ? child.getRedirect() : child;
            CommandContext<S> found = parseNode(next, reader, source, childArgs, error);
            if (found != null) return found;
        }
        if (error[0] == null || error[0].getCursor() < start)
            error[0] = new CommandSyntaxException(start < reader.getString().length() ? "Unknown command" : "Incomplete command",
                    reader.getString(), start);
        reader.setCursor(start);
        return null;
    }
}
