/*
 * Client-to-server request to open a case, in which the client names the case type and loot source
 * by string id. The server resolves both ids on the server thread, reports an unknown one to the
 * player in chat, and otherwise passes the resolved pair to LootBoxManager.tryOpenCase.
 */
package com.example.coinsmod.network;

import com.example.coinsmod.lootbox.LootBoxManager;
import com.example.coinsmod.lootbox.LootBoxType;
import com.example.coinsmod.lootbox.LootSource;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C2S — request to open a loot case. Both ids are resolved server-side;
 * unknown ids are reported to the player.
 */
public record OpenCasePayload(String lootBoxId, String sourceId) implements CustomPacketPayload {

    public static final Type<OpenCasePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("coinsmod", "open_case"));

    public static final StreamCodec<RegistryFriendlyByteBuf, OpenCasePayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, OpenCasePayload::lootBoxId,
                    ByteBufCodecs.STRING_UTF8, OpenCasePayload::sourceId,
                    OpenCasePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleOnServer(OpenCasePayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer serverPlayer)) return;
        // Both lookups run before either check, but the case id is tested first, so when both ids
        // are unknown the player sees only one message: for ids "x" and "y" it is the unknown-case
        // message naming "x".
        context.enqueueWork(() -> {
            LootBoxType type = LootBoxManager.getType(payload.lootBoxId());
            LootSource source = LootSource.byId(payload.sourceId());
            if (type == null) {
                // §c is Minecraft's red text formatting code, and the raw id the client sent is
                // appended after it.
                serverPlayer.sendSystemMessage(Component.literal(
                        "§cНеизвестный кейс: " + payload.lootBoxId()));
                return;
            }
            if (source == null) {
                serverPlayer.sendSystemMessage(Component.literal(
                        "§cНеизвестный источник лута: " + payload.sourceId()));
                return;
            }
            // The handler reaches this call only when both lookups returned non-null values.
            LootBoxManager.tryOpenCase(serverPlayer, type, source);
        });
    }
}
