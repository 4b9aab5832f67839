/*
 * Server-to-client result of opening a case, carrying the case id, a reward id and the dropped
 * item stacks, encoded in that order with the drops as a count-prefixed list.
 * ClaimCaseRewardPayload also carries a rewardId string, which the server uses to claim a pending
 * reward.
 */
package com.example.coinsmod.network;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * S2C — result of opening a loot case for this player.
 * {@code rewardId} identifies the pending reward.
 */
public record CaseResultPayload(
        String lootBoxId,
        String rewardId,
        List<DropEntry> drops
) implements CustomPacketPayload {

    public static final Type<CaseResultPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "case_result"));

    /**
     * Each drop is wrapped in DropEntry; ItemStack.STREAM_CODEC needs the registry access that
     * RegistryFriendlyByteBuf supplies, so this codec and the payload codec are typed on that
     * buffer.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, DropEntry> ENTRY_CODEC =
            StreamCodec.composite(
                    ItemStack.STREAM_CODEC, DropEntry::stack,
                    DropEntry::new);

    public static final StreamCodec<RegistryFriendlyByteBuf, CaseResultPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, CaseResultPayload::lootBoxId,
                    ByteBufCodecs.STRING_UTF8, CaseResultPayload::rewardId,
                    ENTRY_CODEC.apply(ByteBufCodecs.list()), CaseResultPayload::drops,
                    CaseResultPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public record DropEntry(ItemStack stack) {}
}
