/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.core.component;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

/** A component type with its NBT form, which the item codecs use. */
public record DataComponentType<T>(String id, Function<T, Tag> toTag, Function<Tag, T> fromTag) {
}
