/*
 * Keeps the latest shop list from the server as one volatile reference, so a read from any thread
 * sees the last assigned list. It starts empty, and each update swaps the whole list.
 */
package com.example.coinsmod.client;

import com.example.coinsmod.network.ShopListPayload;

import java.util.List;

public final class ClientShopCache {

    private static volatile List<ShopListPayload.Entry> entries = List.of();

    private ClientShopCache() {
    }

    public static List<ShopListPayload.Entry> getEntries() {
        return entries;
    }

    public static void setEntries(List<ShopListPayload.Entry> newEntries) {
        entries = newEntries;
    }
}
