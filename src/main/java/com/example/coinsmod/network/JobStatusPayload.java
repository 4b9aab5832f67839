/*
 * Server-to-client job state: the active job's id string followed by its progress as a VarInt,
 * decoded in that same order.
 */
package com.example.coinsmod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C — current job state.
 */
public record JobStatusPayload(String activeJobId, int progress) implements CustomPacketPayload {

    public static final Type<JobStatusPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "job_status"));

    /**
     * VarInt keeps small progress values short: 5 takes one byte, while 300 needs nine bits at
     * seven bits per byte and so takes two.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, JobStatusPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, JobStatusPayload::activeJobId,
                    ByteBufCodecs.VAR_INT, JobStatusPayload::progress,
                    JobStatusPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
