// Stand-in for Mojang's brigadier com.mojang.brigadier.ParseResults, here so the project runs without the game.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final CommandSyntaxException error;

    public ParseResults(CommandContext<S> context, CommandSyntaxException error) {
        this.context = context;
        this.error = error;
    }

    public CommandContext<S> getContext() { return context; }

    public CommandSyntaxException getError() { return error; }
}
