/*
 * Builds a per-player snapshot of every listing in ShopStorage and sends it as one
 * ShopListPayload. Listings with no owner get a fixed placeholder UUID and a fixed owner name, so
 * the owner fields of an entry are never null. broadcastToAll repeats the per-player send, because
 * each entry's ownership flag and decoded stack depend on the receiving player.
 */
package com.example.coinsmod.network;

import com.example.coinsmod.shop.ShopItemStackCodec;
import com.example.coinsmod.shop.ShopStorage;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/** Утилита для отправки списка магазина клиентам. */
public final class ShopSync {

    /** Плейсхолдер UUID для лотов без владельца. */
    private static final UUID SERVER_OWNER_PLACEHOLDER =
            new UUID(0L, 0L);

    private ShopSync() {}

    /** Отправляет текущий список одному игроку. */
    public static void sendListTo(ServerPlayer player) {
        // isOwn is true only when the owner is non-null and equals this player's UUID, so
        // ownerless listings are never flagged. The stored SNBT is decoded with this player's
        // registry access. Null data, or data ShopItemStackCodec cannot parse, yields
        // ItemStack.EMPTY, which the payload's optional stack codec can carry.
        List<ShopListPayload.Entry> entries = ShopStorage.getAll().stream()
                .map(listing -> new ShopListPayload.Entry(
                        listing.getListingId(),
                        listing.getItemId(),
                        listing.getCount(),
                        listing.getUnitPriceMilli(),
                        listing.getStackPrice(),
                        listing.getStackSize(),
                        listing.getOwnerUUID() != null ? listing.getOwnerUUID() : SERVER_OWNER_PLACEHOLDER,
                        listing.getOwnerName() != null ? listing.getOwnerName() : "Сервер",
                        listing.getOwnerUUID() != null && listing.getOwnerUUID().equals(player.getUUID()),
                        listing.getStackData() != null
                                ? ShopItemStackCodec.decode(listing.getStackData(), player.registryAccess())
                                : ItemStack.EMPTY
                ))
                .toList();
        PacketDistributor.sendToPlayer(player, new ShopListPayload(entries));
    }

    /** Рассылает текущий список всем подключённым игрокам. */
    public static void broadcastToAll(MinecraftServer server) {
        // Each player gets a freshly built list, so every listing's stack is decoded once per
        // player on each broadcast.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            sendListTo(player);
        }
    }
}
