/*
 * Server-to-client list of bounty rows; each Entry is written as six fields in a fixed order, and
 * the list carries its length in front, so both sides must read the fields in exactly this order.
 */
package com.example.coinsmod.network;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C — current list of bounty targets.
 */
public record BountyListPayload(List<Entry> entries) implements CustomPacketPayload {

    public static final Type<BountyListPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "bounty_list"));

    /**
     * Fields go on the wire in the order listed and Entry::new receives them in that same order;
     * the UUID travels as its text form, and UUID.fromString throws IllegalArgumentException on
     * text that is not a UUID.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, Entry> ENTRY_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.map(UUID::fromString, UUID::toString), Entry::uuid,
            ByteBufCodecs.STRING_UTF8, Entry::name,
            ByteBufCodecs.VAR_INT, Entry::bounty,
            ByteBufCodecs.VAR_LONG, Entry::hoursSinceDeath,
            ByteBufCodecs.BOOL, Entry::online,
            ByteBufCodecs.VAR_LONG, Entry::placedBounty,
            Entry::new);

    /**
     * ByteBufCodecs.list() writes the entry count as a VarInt before the entries, so an empty list
     * costs just the single byte for 0.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BountyListPayload> CODEC =
            StreamCodec.composite(
                    ENTRY_CODEC.apply(ByteBufCodecs.list()), BountyListPayload::entries,
                    BountyListPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * One row in the list.
     */
    public record Entry(
            UUID uuid,
            String name,
            int bounty,
            long hoursSinceDeath,
            boolean online,
            long placedBounty
    ) {}
}
