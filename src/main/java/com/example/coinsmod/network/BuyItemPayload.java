/*
 * Client-to-server purchase request naming a shop listing by UUID and saying whether to buy one
 * item or a whole stack; after ShopManager handles the attempt, the server resends the shop list
 * to the buyer.
 */
package com.example.coinsmod.network;

import com.example.coinsmod.shop.ShopManager;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record BuyItemPayload(UUID listingId, boolean buyStack) implements CustomPacketPayload {

    public static final Type<BuyItemPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "buy_item"));

    /**
     * The listing id travels as UUID text and is followed by one byte for buyStack; decoding runs
     * in this order too.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BuyItemPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.map(UUID::fromString, UUID::toString), BuyItemPayload::listingId,
            ByteBufCodecs.BOOL, BuyItemPayload::buyStack,
            BuyItemPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(BuyItemPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer serverPlayer)) return;
        // The list is resent whatever ShopManager did with the purchase, so the client sees the
        // server's current listings even when nothing was bought.
        context.enqueueWork(() -> {
            if (payload.buyStack()) {
                ShopManager.buyStack(serverPlayer, payload.listingId());
            } else {
                ShopManager.buyOne(serverPlayer, payload.listingId());
            }
            ShopSync.sendListTo(serverPlayer);
        });
    }
}
