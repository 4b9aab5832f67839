/* Stand-in for Brigadier: a small command parser with only what coinsmod uses; not the real library. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class LongArgumentType implements ArgumentType<Long> {
    private final long minimum;

    private LongArgumentType(long minimum) {
        this.minimum = minimum;
    }

    public static LongArgumentType longArg() {
        return new LongArgumentType(Long.MIN_VALUE);
    }

    public static LongArgumentType longArg(long min) {
        return new LongArgumentType(min);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(String word) throws CommandSyntaxException {
        long value;
        try {
            // Long.parseLong also accepts a leading plus sign, which Brigadier's number reader
            // rejects.
            value = Long.parseLong(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Неверное целое число: " + word);
        }
        if (value < minimum) throw new CommandSyntaxException("Число должно быть не меньше " + minimum + ", найдено " + value);
        return value;
    }
}
