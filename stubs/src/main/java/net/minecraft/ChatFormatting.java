/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft;

import java.util.regex.Pattern;

public enum ChatFormatting {
    GREEN('a', 0x55FF55),
    RED('c', 0xFF5555),
    YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF),
    GOLD('6', 0xFFAA00),
    BOLD('l', null);

    private static final Pattern CODES = Pattern.compile("(?i)\u00a7[0-9a-fk-or]");
    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public boolean isColor() { return color != null; }
    public Integer getColor() { return color; }

    /** The text as a reader sees it, without the section-sign codes. */
    public static String stripFormatting(String text) {
        return text == null ? null : CODES.matcher(text).replaceAll("");
    }

    @Override
    public String toString() { return "\u00a7" + code; }
}
