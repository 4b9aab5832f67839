/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

/** Ops that carry the registries; here they only wrap the format's own ops. */
public record RegistryOps<T>(DynamicOps<T> delegate) implements DynamicOps<T> {
}
