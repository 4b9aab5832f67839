/* Stand-in for Mojang's serialization library: only what coinsmod uses; not the real class. */
package com.mojang.serialization;

/** A data format; the codecs here know NBT alone. */
public interface DynamicOps<T> {
}
