package com.example.coinsmod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C — the player's current balance.
 */
public record SyncBalancePayload(long balance) implements CustomPacketPayload {

    public static final Type<SyncBalancePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "sync_balance"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SyncBalancePayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_LONG, SyncBalancePayload::balance,
                    SyncBalancePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
