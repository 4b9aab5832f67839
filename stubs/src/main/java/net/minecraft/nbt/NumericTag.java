/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.nbt;

/** Byte, short, int, long, float and double tags: the SNBT suffix tells them apart. */
public record NumericTag(Number value, byte id, String suffix) implements Tag {
    public static NumericTag ofInt(int value) { return new NumericTag(value, TAG_INT, ""); }
    public static NumericTag ofLong(long value) { return new NumericTag(value, TAG_LONG, "L"); }

    @Override
    public byte getId() { return id; }

    @Override
    public String toString() { return value + suffix; }
}
