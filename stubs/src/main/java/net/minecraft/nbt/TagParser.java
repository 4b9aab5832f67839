/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

/** Reads SNBT: compounds, lists, int arrays, quoted and bare strings, numbers with their suffixes. */
public final class TagParser {
    private final String s;
    private int pos;

    private TagParser(String s) {
        this.s = s;
    }

    public static CompoundTag parseTag(String snbt) throws CommandSyntaxException {
        TagParser parser = new TagParser(snbt);
        Tag tag = parser.value();
        parser.skipSpace();
        if (!(tag instanceof CompoundTag compound) || parser.pos != snbt.length()) {
            throw parser.error("Expected a compound tag");
        }
        return compound;
    }

    private Tag value() throws CommandSyntaxException {
        skipSpace();
        if (pos >= s.length()) throw error("Expected value");
        char c = s.charAt(pos);
        if (c == '{') return compound();
        if (c == '[') return list();
        if (c == '"' || c == '\'') return new StringTag(quoted());
        return scalar(bare());
    }

    private CompoundTag compound() throws CommandSyntaxException {
        CompoundTag tag = new CompoundTag();
        expect('{');
        skipSpace();
        while (peek() != '}') {
            skipSpace();
            char c = peek();
            String key = c == '"' || c == '\'' ? quoted() : bare();
            if (key.isEmpty()) throw error("Expected key");
            skipSpace();
            expect(':');
            tag.put(key, value());
            if (!comma()) break;
        }
        expect('}');
        return tag;
    }

    private Tag list() throws CommandSyntaxException {
        expect('[');
        // Only int arrays are read; the game's parser also reads byte arrays (B;) and long arrays
        // (L;), which here fall through as plain lists and then fail on the semicolon.
        if (s.startsWith("I;", pos)) {
            pos += 2;
            List<Integer> ints = new ArrayList<>();
            skipSpace();
            while (peek() != ']') {
                if (!(value() instanceof NumericTag n)) throw error("Expected int");
                ints.add(n.value().intValue());
                if (!comma()) break;
            }
            expect(']');
            return new IntArrayTag(ints.stream().mapToInt(Integer::intValue).toArray());
        }
        ListTag list = new ListTag();
        skipSpace();
        while (peek() != ']') {
            // Elements of mixed types are accepted, where the game's parser rejects a list whose
            // elements differ in type.
            list.add(value());
            if (!comma()) break;
        }
        expect(']');
        return list;
    }

    private Tag scalar(String word) throws CommandSyntaxException {
        if (word.isEmpty()) throw error("Expected value");
        if (word.equals("true") || word.equals("false")) return new NumericTag((byte) (word.equals("true") ? 1 : 0), (byte) 1, "b");
        try {
            char suffix = Character.toLowerCase(word.charAt(word.length() - 1));
            String digits = word.substring(0, word.length() - 1);
            switch (suffix) {
                case 'b': return new NumericTag(Byte.parseByte(digits), (byte) 1, "b");
                case 's': return new NumericTag(Short.parseShort(digits), (byte) 2, "s");
                case 'l': return NumericTag.ofLong(Long.parseLong(digits));
                case 'f': return new NumericTag(Float.parseFloat(digits), (byte) 5, "f");
                case 'd': return new NumericTag(Double.parseDouble(digits), (byte) 6, "d");
                default:
                    if (word.contains(".")) return new NumericTag(Double.parseDouble(word), (byte) 6, "d");
                    return NumericTag.ofInt(Integer.parseInt(word));
            }
        } catch (NumberFormatException e) {
            return new StringTag(word);
        }
    }

    private String quoted() throws CommandSyntaxException {
        char quote = s.charAt(pos++);
        StringBuilder out = new StringBuilder();
        while (pos < s.length() && s.charAt(pos) != quote) {
            char c = s.charAt(pos++);
            // A backslash escapes any character, where the game's parser accepts only a backslash
            // or the quote after it.
            if (c == '\\' && pos < s.length()) c = s.charAt(pos++);
            out.append(c);
        }
        expect(quote);
        return out.toString();
    }

    private String bare() {
        int start = pos;
        while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || "._+-".indexOf(s.charAt(pos)) >= 0)) pos++;
        return s.substring(start, pos);
    }

    private boolean comma() {
        skipSpace();
        if (peek() != ',') return false;
        pos++;
        skipSpace();
        return true;
    }

    private char peek() {
        return pos < s.length() ? s.charAt(pos) : 0;
    }

    private void expect(char c) throws CommandSyntaxException {
        skipSpace();
        if (peek() != c) throw error("Expected '" + c + "'");
        pos++;
    }

    private void skipSpace() {
        while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
    }

    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message + " at position " + pos + ": " + s);
    }
}
