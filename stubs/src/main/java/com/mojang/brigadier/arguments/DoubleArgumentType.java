// Stand-in for Mojang's brigadier com.mojang.brigadier.arguments.DoubleArgumentType, here so the project runs without the game.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double min, max;

    private DoubleArgumentType(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public static DoubleArgumentType doubleArg() { return doubleArg(-Double.MAX_VALUE, Double.MAX_VALUE); }

    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }

    public static double getDouble(CommandContext<?> context, String name) { return context.getArgument(name, Double.class); }

    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double value = reader.readDouble();
        // Both bounds share one message here; Brigadier throws separate too-low and too-high
        // errors.
        if (value < min || value > max) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Double must be between " + min + " and " + max + ", found " + value, reader);
        }
        return value;
    }
}
