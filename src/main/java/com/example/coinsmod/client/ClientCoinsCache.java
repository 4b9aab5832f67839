/*
 * Holds the client's last known coin balance, zero until a sync arrives, and formats coin amounts
 * through CoinFormat.
 */
package com.example.coinsmod.client;

import com.example.coinsmod.util.CoinFormat;

public final class ClientCoinsCache {

    private static long balance = 0L;

    private ClientCoinsCache() {}

    public static long getBalance() {
        return balance;
    }

    public static void setBalance(long value) {
        balance = value;
    }

    public static String format(long value) {
        return CoinFormat.format(value);
    }
}
