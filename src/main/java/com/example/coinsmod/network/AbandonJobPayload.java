/*
 * Client-to-server signal with no fields that asks the server to abandon the sender's current job;
 * the handler drops packets that do not come from a server player and runs JobManager.abandonJob
 * on the server thread.
 */
package com.example.coinsmod.network;

import com.example.coinsmod.job.JobManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C2S — player abandons the currently running job.
 */
public record AbandonJobPayload() implements CustomPacketPayload {

    public static final Type<AbandonJobPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "abandon_job"));

    /**
     * StreamCodec.unit writes no bytes and decodes every packet to this one instance, so the
     * packet body is empty.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AbandonJobPayload> CODEC =
            StreamCodec.unit(new AbandonJobPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(AbandonJobPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer serverPlayer)) return;
        context.enqueueWork(() -> JobManager.abandonJob(serverPlayer));
    }
}
