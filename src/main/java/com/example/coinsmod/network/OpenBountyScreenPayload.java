/*
 * Server-to-client signal with no fields that tells the client to open the bounty screen;
 * StreamCodec.unit sends an empty body and decodes every packet to one shared instance.
 */
package com.example.coinsmod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C — opens the bounty screen on the client. Carries no data.
 */
public record OpenBountyScreenPayload() implements CustomPacketPayload {

    public static final Type<OpenBountyScreenPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "open_bounty_screen"));

    public static final StreamCodec<RegistryFriendlyByteBuf, OpenBountyScreenPayload> CODEC =
            StreamCodec.unit(new OpenBountyScreenPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
