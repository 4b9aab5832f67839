/*
 * Server-to-client signal with no fields that asks the client to open a screen; the packet type
 * alone is the message, since StreamCodec.unit writes no bytes and always decodes to the same
 * instance.
 */
package com.example.coinsmod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C — open a screen on the client. No payload.
 */
public record OpenScreenPayload() implements CustomPacketPayload {

    public static final Type<OpenScreenPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "open_screen"));

    public static final StreamCodec<RegistryFriendlyByteBuf, OpenScreenPayload> CODEC =
            StreamCodec.unit(new OpenScreenPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
