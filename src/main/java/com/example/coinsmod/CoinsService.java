package com.example.coinsmod;

import com.example.coinsmod.capability.IPlayerCoins;
import com.example.coinsmod.capability.ModCapabilities;
import com.example.coinsmod.network.SyncBalancePayload;

import java.time.LocalDate;
import java.time.ZoneId;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Высокоуровневые операции над балансом игрока.
 * Изменяющие операции синхронизируют баланс с клиентом через network-пакет.
 */
public final class CoinsService {

    /**
     * Награды за каждый целый час игры за день.
     */
    private static final int[] HOURLY_REWARD = {10, 20, 30, 40, 50};
    /**
     * The daily cap equals the number of reward tiers, so HOURLY_REWARD[hourIndex] never goes out
     * of bounds. A full day pays 10+20+30+40+50 = 150 coins.
     */
    private static final int MAX_HOURS_PER_DAY = HOURLY_REWARD.length;

    private CoinsService() {}

    // ========================================================================
    //   БАЛАНС
    // ========================================================================

    public static long getBalance(ServerPlayer player) {
        return ModCapabilities.get(player).getBalance();
    }

    /**
     * Both balance mutators push the new value to the client after every change.
     */
    public static void setBalance(ServerPlayer player, long value) {
        IPlayerCoins coins = ModCapabilities.get(player);
        coins.setBalance(value);
        syncToClient(player, coins);
    }

    public static void addBalance(ServerPlayer player, long delta) {
        IPlayerCoins coins = ModCapabilities.get(player);
        coins.addBalance(delta);
        syncToClient(player, coins);
    }

    /** Хватает ли у игрока средств. */
    public static boolean hasEnough(ServerPlayer player, long amount) {
        return getBalance(player) >= amount;
    }

    /**
     * Non-positive amounts are ignored, so addCoins can never lower the balance.
     */
    public static void addCoins(ServerPlayer player, long amount) {
        if (amount <= 0) return;
        addBalance(player, amount);
    }

    /** true если успешно списано, false иначе (недостаточно средств). */
    public static boolean removeCoins(ServerPlayer player, long amount) {
        // A non-positive amount counts as success and leaves the balance unchanged.
        if (amount <= 0) return true;
        if (!hasEnough(player, amount)) return false;
        addBalance(player, -amount);
        return true;
    }

    // ========================================================================
    //   СИНХРОНИЗАЦИЯ С КЛИЕНТОМ
    // ========================================================================

    public static void syncToClient(ServerPlayer player, IPlayerCoins coins) {
        PacketDistributor.sendToPlayer(player, new SyncBalancePayload(coins.getBalance()));
    }

    public static void syncToClient(ServerPlayer player) {
        syncToClient(player, ModCapabilities.get(player));
    }

    // ========================================================================
    //   ЕЖЕЧАСНАЯ ВЫПЛАТА (вызывается каждый серверный тик)
    // ========================================================================

    /**
     * Вызывается раз в тик для каждого игрока на сервере.
     * Внутри сам разрулит смену дня и начисление часов.
     */
    public static void tick(ServerPlayer player) {
        IPlayerCoins coins = ModCapabilities.get(player);
        // The day boundary is midnight in the server's default time zone. A new day resets both
        // the hour count and the partial-hour progress.
        long today = LocalDate.now(ZoneId.systemDefault()).toEpochDay();

        // Смена дня
        if (coins.getLastRewardEpochDay() != today) {
            coins.setLastRewardEpochDay(today);
            coins.setHoursRewardedToday(0);
            coins.setTicksTowardsNextHour(0);
            // не синхронизируем тут — синх произойдёт при выплате
        }

        // Once the cap is reached, the tick counter stops advancing until the next day.
        if (coins.getHoursRewardedToday() >= MAX_HOURS_PER_DAY) {
            return; // все часы уже получены сегодня
        }

        // The counter grows by one per call. At 72000 it pays out and drops back to 0, so each
        // hour is counted from scratch.
        long ticks = coins.getTicksTowardsNextHour() + 1;
        final long TICKS_PER_HOUR = 72000L; // 1 час игры = 3600 секунд = 72000 тиков
        if (ticks >= TICKS_PER_HOUR) {
            ticks -= TICKS_PER_HOUR;
            int hourIndex = coins.getHoursRewardedToday();
            int reward = HOURLY_REWARD[hourIndex];
            // Changes the capability directly instead of calling addBalance(player, ...), so the
            // client is synced only once, below.
            coins.addBalance(reward);
            coins.setHoursRewardedToday(hourIndex + 1);
            player.sendSystemMessage(Component.literal(
                    "§a+ " + reward + " монет §7(награда за " + (hourIndex + 1) + "-й час игры сегодня)"));
            // после начисления — синхронизация с клиентом
            syncToClient(player, coins);
        }
        // Progress is stored on every call, including right after a payout.
        coins.setTicksTowardsNextHour(ticks);
    }
}
