/*
 * Server-to-client signal with no fields that tells the client to open the job screen;
 * StreamCodec.unit sends an empty body and decodes every packet to one shared instance.
 */
package com.example.coinsmod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C — open the job screen on the client.
 */
public record OpenJobScreenPayload() implements CustomPacketPayload {

    public static final Type<OpenJobScreenPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "open_job_screen"));

    public static final StreamCodec<RegistryFriendlyByteBuf, OpenJobScreenPayload> CODEC =
            StreamCodec.unit(new OpenJobScreenPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
