/*
 * Converts item stacks to and from SNBT strings through ItemStack.CODEC, using registry-aware NBT
 * ops built from the given registries. Neither method throws: encode returns null and decode
 * returns ItemStack.EMPTY on failure, so callers must treat those values as no stack.
 */
package com.example.coinsmod.shop;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;

public final class ShopItemStackCodec {

    private ShopItemStackCodec() {}

    public static String encode(ItemStack stack, HolderLookup.Provider registries) {
        try {
            var ops = registries.createSerializationContext(NbtOps.INSTANCE);
            // A codec error produces no result, which becomes null here rather than a partial tag.
            Tag tag = ItemStack.CODEC.encodeStart(ops, stack).result().orElse(null);
            return tag == null ? null : tag.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static ItemStack decode(String data, HolderLookup.Provider registries) {
        // Null or blank input returns EMPTY before any parsing is attempted.
        if (data == null || data.isBlank()) return ItemStack.EMPTY;
        try {
            CompoundTag tag = TagParser.parseTag(data);
            var ops = registries.createSerializationContext(NbtOps.INSTANCE);
            return ItemStack.CODEC.parse(ops, tag).result().orElse(ItemStack.EMPTY);
        } catch (Exception e) {
            return ItemStack.EMPTY;
        }
    }
}
