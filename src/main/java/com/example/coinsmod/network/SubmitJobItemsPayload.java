/*
 * Signals from a client that its player wants to hand in items for the current job; the payload
 * carries no data.
 */
package com.example.coinsmod.network;

import com.example.coinsmod.job.JobManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SubmitJobItemsPayload() implements CustomPacketPayload {

    public static final Type<SubmitJobItemsPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("coinsmod", "submit_job_items"));

    /**
     * The unit codec writes no bytes and always decodes to this one shared instance, since the
     * record has no fields.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SubmitJobItemsPayload> CODEC =
            StreamCodec.unit(new SubmitJobItemsPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(SubmitJobItemsPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer serverPlayer)) return;
        // Players that are not server players are ignored. For a server player,
        // JobManager.submitItems runs on the server's work queue rather than on the network
        // thread.
        context.enqueueWork(() -> JobManager.submitItems(serverPlayer));
    }
}
