/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

public final class CustomData {
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public static CustomData of(CompoundTag tag) {
        return new CustomData(tag);
    }

    public boolean isEmpty() { return tag.isEmpty(); }
    public boolean contains(String key) { return tag.contains(key); }
    public CompoundTag copyTag() { return tag; }

    @Override
    public boolean equals(Object o) { return o instanceof CustomData other && other.tag.toString().equals(tag.toString()); }

    @Override
    public int hashCode() { return tag.toString().hashCode(); }
}
