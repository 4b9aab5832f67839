/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, boolean bold) {
    public static final Style EMPTY = new Style(null, false);

    public Style withColor(TextColor color) { return new Style(color, bold); }
    public Style withColor(ChatFormatting format) { return withColor(TextColor.fromRgb(format.getColor())); }

    public Style applyFormat(ChatFormatting format) {
        return format.isColor() ? withColor(format) : new Style(color, bold || format == ChatFormatting.BOLD);
    }
}
