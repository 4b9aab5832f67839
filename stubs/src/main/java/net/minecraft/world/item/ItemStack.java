/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.world.item;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    /** NBT form {id, count, components}; an empty stack can't be encoded, an unknown id can't be read. */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            // The game's codec accepts any ops, JSON included; this one fails for all but NBT.
            if (!isNbt(ops)) return DataResult.error(() -> "Only NBT is supported");
            if (stack.isEmpty()) return DataResult.error(() -> "Empty ItemStack not allowed");
            CompoundTag tag = new CompoundTag();
            tag.putString("id", stack.item.toString());
            tag.putInt("count", stack.count);
            CompoundTag components = stack.componentsTag();
            if (!components.isEmpty()) tag.put("components", components);
            return DataResult.success((T) tag);
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            if (!isNbt(ops) || !(input instanceof CompoundTag tag)) return DataResult.error(() -> "Not a compound tag: " + input);
            Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(tag.getString("id"))).orElse(null);
            if (item == null || item == Items.AIR) return DataResult.error(() -> "Unknown item: " + tag.getString("id"));
            // Any int is taken as the count; the game's codec demands 1 to 99.
            ItemStack stack = new ItemStack(item, tag.contains("count") ? tag.getInt("count") : 1);
            stack.readComponents(tag.getCompound("components"));
            return DataResult.success(stack);
        }

        private boolean isNbt(DynamicOps<?> ops) {
            return ops == NbtOps.INSTANCE || ops instanceof RegistryOps<?> r && r.delegate() == NbtOps.INSTANCE;
        }
    };

    /** Count, then (unless empty) item id and components. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        buf.writeVarInt(stack.isEmpty() ? 0 : stack.count);
        if (stack.isEmpty()) return;
        // Id and components go as text; the game writes a numeric registry id and binary
        // components, so the bytes differ.
        buf.writeUtf(stack.item.toString());
        buf.writeUtf(stack.componentsTag().toString());
    }, buf -> {
        int count = buf.readVarInt();
        if (count <= 0) return EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(buf.readUtf())).orElse(Items.AIR), count);
        try {
            stack.readComponents(TagParser.parseTag(buf.readUtf()));
        } catch (CommandSyntaxException e) {
            throw new IllegalStateException(e.getMessage());
        }
        return stack;
    });

    /** As OPTIONAL_STREAM_CODEC, but an empty stack fails both ways. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        if (stack.isEmpty()) throw new IllegalStateException("Empty ItemStack not allowed");
        OPTIONAL_STREAM_CODEC.encode(buf, stack);
    }, buf -> {
        ItemStack stack = OPTIONAL_STREAM_CODEC.decode(buf);
        if (stack.isEmpty()) throw new IllegalStateException("Empty ItemStack not allowed");
        return stack;
    });

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int by) { setCount(count + by); }
    public void shrink(int by) { setCount(count - by); }
    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public boolean is(Item other) { return getItem() == other; }
    /**
     * Read from the item; the game reads the stack's max-stack-size component instead.
     */
    public int getMaxStackSize() { return item.getDefaultMaxStackSize(); }
    /**
     * A custom name component is ignored; the game shows it instead.
     */
    public Component getHoverName() { return Component.literal(item.getName()); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        // Only values set on this stack are seen; the game also returns the item's default
        // components.
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<? super T> type, T value) {
        components.put(type, value);
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) copy.setCount(count);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.componentsTag().toString().equals(b.componentsTag().toString());
    }

    /** The components in NBT form, keyed by id in id order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag componentsTag() {
        CompoundTag tag = new CompoundTag();
        components.entrySet().stream()
                .sorted(Comparator.comparing(e -> e.getKey().id()))
                .forEach(e -> tag.put(e.getKey().id(), (Tag) ((DataComponentType) e.getKey()).toTag().apply(e.getValue())));
        return tag;
    }

    private void readComponents(CompoundTag tag) {
        for (String id : tag.getAllKeys()) {
            DataComponentType<?> type = DataComponents.BY_ID.get(id);
            if (type == null) throw new IllegalArgumentException("Unknown component " + id);
            components.put(type, type.fromTag().apply(tag.get(id)));
        }
    }

    @Override
    public String toString() {
        CompoundTag components = componentsTag();
        return getItem() + " x" + getCount() + (components.isEmpty() ? "" : " " + components);
    }
}
