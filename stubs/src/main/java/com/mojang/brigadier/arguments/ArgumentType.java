/* Stand-in for Brigadier: a small command parser with only what coinsmod uses; not the real library. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads one space-separated word of the input. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
