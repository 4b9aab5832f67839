/*
 * Client-to-server request to add an amount to the bounty on a player named by text rather than by
 * UUID. The handler drops packets that do not come from a server player, then passes the name and
 * amount unchanged to BountyService.placeBounty on the server thread, with no checks of its own.
 */
package com.example.coinsmod.network;

import com.example.coinsmod.bounty.BountyService;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C2S — request to add {@code amount} to the bounty on {@code targetName}.
 */
public record PlaceBountyPayload(String targetName, long amount) implements CustomPacketPayload {

    public static final Type<PlaceBountyPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "place_bounty"));

    /**
     * The amount is a VarLong, so 100 takes one byte, while a negative value takes the full ten
     * bytes because this encoding has no zigzag step.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlaceBountyPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, PlaceBountyPayload::targetName,
                    ByteBufCodecs.VAR_LONG, PlaceBountyPayload::amount,
                    PlaceBountyPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(PlaceBountyPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer serverPlayer)) return;
        context.enqueueWork(() -> BountyService.placeBounty(serverPlayer, payload.targetName(), payload.amount()));
    }
}
