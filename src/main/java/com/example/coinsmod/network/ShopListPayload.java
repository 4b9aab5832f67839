package com.example.coinsmod.network;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Пакет «сервер → клиент»: полный список всех активных лотов магазина.
 * Каждая запись содержит также сам {@link ItemStack}.
 */
public record ShopListPayload(List<Entry> entries) implements CustomPacketPayload {

    public static final Type<ShopListPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("coinsmod", "shop_list"));

    /**
     * One listing as one player sees it. isOwn depends on the recipient, so the same listing can
     * be encoded differently for different players.
     */
    public record Entry(UUID listingId, String itemId,
                        int count, long unitPriceMilli, long stackPrice, int stackSize,
                        UUID ownerUUID, String ownerName,
                        boolean isOwn, ItemStack stack) { }

    // Manual codec for Entry, including the registry-aware ItemStack
    private static final StreamCodec<RegistryFriendlyByteBuf, Entry> ENTRY_CODEC =
            StreamCodec.of(
                    (buf, e) -> {
                        // The write order must match the read order below, field for field. Adding
                        // or reordering a field means changing both lambdas together.
                        buf.writeUUID(e.listingId());
                        buf.writeUtf(e.itemId());
                        buf.writeVarInt(e.count());
                        buf.writeVarLong(e.unitPriceMilli());
                        buf.writeVarLong(e.stackPrice());
                        buf.writeVarInt(e.stackSize());
                        buf.writeUUID(e.ownerUUID());
                        buf.writeUtf(e.ownerName());
                        buf.writeBoolean(e.isOwn());
                        // The stack goes through the registry-aware ItemStack codec, which needs
                        // the RegistryFriendlyByteBuf that this codec is typed on. It may be empty
                        // (a listing without stack data), so the optional codec is used.
                        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, e.stack());
                    },
                    buf -> new Entry(
                            buf.readUUID(),
                            buf.readUtf(),
                            buf.readVarInt(),
                            buf.readVarLong(),
                            buf.readVarLong(),
                            buf.readVarInt(),
                            buf.readUUID(),
                            buf.readUtf(),
                            buf.readBoolean(),
                            ItemStack.OPTIONAL_STREAM_CODEC.decode(buf)
                    )
            );

    /**
     * The list is length-prefixed. An empty list is valid and means there are no active listings.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShopListPayload> CODEC =
            StreamCodec.composite(
                    ENTRY_CODEC.apply(ByteBufCodecs.list()),
                    ShopListPayload::entries,
                    ShopListPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
