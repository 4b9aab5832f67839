/*
 * Carries a job id chosen by a client to the server and applies it there. The stream codec writes
 * and reads the id as a single UTF-8 string. handleOnServer runs the lookup and the
 * JobManager.selectJob call on the server's work queue rather than on the network thread.
 */
package com.example.coinsmod.network;

import com.example.coinsmod.job.JobManager;
import com.example.coinsmod.job.JobType;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SelectJobPayload(String jobId) implements CustomPacketPayload {

    public static final Type<SelectJobPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("coinsmod", "select_job"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SelectJobPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, SelectJobPayload::jobId,
                    SelectJobPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(SelectJobPayload payload, IPayloadContext context) {
        // Returns with no effect when the context's player is not a ServerPlayer; the pattern
        // binding supplies the typed player used inside the queued task.
        if (!(context.player() instanceof ServerPlayer serverPlayer)) return;
        context.enqueueWork(() -> {
            JobType jobType = JobType.byId(payload.jobId());
            // An id that JobType.byId does not map (it returns null) is reported back to the
            // sender as a chat message containing the raw id, and no job is selected.
            if (jobType == null) {
                serverPlayer.sendSystemMessage(Component.literal("§cНеизвестная профессия: " + payload.jobId()));
                return;
            }
            JobManager.selectJob(serverPlayer, jobType);
        });
    }
}
