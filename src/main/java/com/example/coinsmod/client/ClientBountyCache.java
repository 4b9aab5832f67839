/*
 * Keeps the latest bounty list received from the server in a static field for client screens. It
 * starts as an empty list, and each update replaces the whole list reference.
 */
package com.example.coinsmod.client;

import com.example.coinsmod.network.BountyListPayload;

import java.util.List;

public final class ClientBountyCache {

    private static List<BountyListPayload.Entry> entries = List.of();

    private ClientBountyCache() {}

    public static List<BountyListPayload.Entry> getEntries() {
        return entries;
    }

    public static void setEntries(List<BountyListPayload.Entry> newEntries) {
        entries = newEntries;
    }
}
