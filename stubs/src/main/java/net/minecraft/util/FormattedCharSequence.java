/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.util;

/** One laid-out line of text. */
public record FormattedCharSequence(String text) {
}
