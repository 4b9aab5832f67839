/*
 * Client-to-server request to cancel one shop listing by UUID; the packet carries only the id, and
 * the server reads the sender's operator status from its own permissions, passes both to
 * ShopManager.cancelListing, then resends the shop list.
 */
package com.example.coinsmod.network;

import com.example.coinsmod.shop.ShopManager;

import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C2S — request to cancel a shop listing. Whether the player is an operator
 * (permission level 2) is passed along to the manager.
 */
public record CancelListingPayload(UUID listingId) implements CustomPacketPayload {

    public static final Type<CancelListingPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "cancel_listing"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CancelListingPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8.map(UUID::fromString, UUID::toString), CancelListingPayload::listingId,
                    CancelListingPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(CancelListingPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer serverPlayer)) return;
        context.enqueueWork(() -> {
            // Commands.LEVEL_GAMEMASTERS is permission level 2, the level the type's Javadoc calls
            // operator; the flag is computed on the server thread from the live player, so the
            // client cannot supply it.
            boolean isOp = serverPlayer.hasPermissions(Commands.LEVEL_GAMEMASTERS);
            ShopManager.cancelListing(serverPlayer, payload.listingId(), isOp);
            // The list is resent after every cancel attempt, so the client's view matches the
            // server's listings whatever cancelListing decided.
            ShopSync.sendListTo(serverPlayer);
        });
    }
}
