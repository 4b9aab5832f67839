/*
 * Client-to-server claim of a pending case reward by its string id; the handler ignores packets
 * that do not come from a server player and passes the id unchanged to LootBoxManager.claimReward
 * on the server thread.
 */
package com.example.coinsmod.network;

import com.example.coinsmod.lootbox.LootBoxManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C2S — player claims a pending case reward.
 */
public record ClaimCaseRewardPayload(String rewardId) implements CustomPacketPayload {

    public static final Type<ClaimCaseRewardPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "claim_case_reward"));

    /**
     * The payload is a single UTF-8 string written with a VarInt length prefix; an empty id still
     * encodes as that one length byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClaimCaseRewardPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, ClaimCaseRewardPayload::rewardId,
                    ClaimCaseRewardPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(ClaimCaseRewardPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer serverPlayer)) return;
        context.enqueueWork(() -> LootBoxManager.claimReward(serverPlayer, payload.rewardId()));
    }
}
