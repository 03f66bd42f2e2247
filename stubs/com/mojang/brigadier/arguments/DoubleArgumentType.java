// Stand-in for brigadier's DoubleArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record DoubleArgumentType(Double minimum) implements ArgumentType<Double> {

    public static DoubleArgumentType doubleArg(double min) {
        return new DoubleArgumentType(min);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(String word) throws CommandSyntaxException {
        return parse(word, "-?[0-9]*\\.?[0-9]+", minimum, Double.MAX_VALUE);
    }

    // A word of the given form (digits only, so no NaN, Infinity or exponent) within the bounds.
    static double parse(String word, String form, Number min, Number max) throws CommandSyntaxException {
        if (!word.matches(form)) {
            throw new CommandSyntaxException("Expected a number but found '" + word + "'");
        }
        double value = Double.parseDouble(word);
        if (value < min.doubleValue()) {
            // The real type words this as a double that must not be less than the minimum.
            throw new CommandSyntaxException(word + " is below the minimum " + min);
        }
        if (value > max.doubleValue()) {
            throw new CommandSyntaxException(word + " is above the maximum " + max);
        }
        return value;
    }
}
