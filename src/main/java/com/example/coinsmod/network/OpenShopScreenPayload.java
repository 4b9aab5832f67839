/*
 * Server-to-client signal with no fields that tells the client to open the shop screen;
 * StreamCodec.unit sends an empty body and decodes every packet to one shared instance.
 */
package com.example.coinsmod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C — open the shop screen on the client.
 */
public record OpenShopScreenPayload() implements CustomPacketPayload {

    public static final Type<OpenShopScreenPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "open_shop_screen"));

    public static final StreamCodec<RegistryFriendlyByteBuf, OpenShopScreenPayload> CODEC =
            StreamCodec.unit(new OpenShopScreenPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
