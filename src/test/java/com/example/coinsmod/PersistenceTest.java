/*
 * Runs three Game sessions over one world directory and checks what later sessions still see. The
 * first session sets balances, counts 100 ticks, works through the job screen, lists sticks,
 * relogs Ann and runs a kill between the two players. The second reads Ann's stored state and
 * places a bounty. Bob then buys from Ann's listing while she is offline. The third checks that
 * her earning, the bounty and her balance all carried over.
 */
package com.example.coinsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.coinsmod.capability.IPlayerCoins;
import com.example.coinsmod.capability.ModCapabilities;
import com.example.coinsmod.network.PlaceBountyPayload;
import com.example.coinsmod.shop.ShopManager;
import com.example.coinsmod.shop.ShopStorage;

import java.nio.file.Path;

import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** What survives a relog, a death and a restart. */
class PersistenceTest {
    private final Path world = Game.newWorld();

    @Test
    void playerDataBountiesShopAndEarningsSurviveRestarts() throws Exception {
        Game first = new Game(world);
        first.run("join Ann op", "join Bob", "Ann /coins set Ann 300", "Ann /coins set Bob 10", "tick 100",
                "Ann /job", "click 200 130", "give Ann cobblestone 10", "click 320 225", "give Ann stick 8", "Ann /sell 64",
                "leave Ann", "join Ann", "kill Ann Bob");
        // Neither the relog nor the kill has moved Ann's 300 coins.
        assertEquals("[Ann] Ваш баланс: 300 монет.\n", first.run("Ann /coins"));
        first.run("stop");

        Game second = new Game(world);
        second.run("join Ann", "join Bob");
        IPlayerCoins coins = ModCapabilities.get(second.player("Ann"));
        assertEquals(300, coins.getBalance());
        // The 100 ticks run in the first session are kept as progress towards the next hour.
        assertEquals(100, coins.getTicksTowardsNextHour());
        assertEquals("miner", coins.getActiveJobId());
        assertEquals(10, coins.getJobProgress());
        assertTrue(second.run("Ann /shop", "screen").contains("Остаток: 8\n"));
        PacketDistributor.sendToServer(new PlaceBountyPayload("Bob", 50));
        second.run("leave Ann");
        // Ann has left, so this purchase has to outlast the stop and be paid at her next join.
        ShopManager.buyOne(second.player("Bob"), ShopStorage.getAll().get(0).getListingId());
        second.run("stop");

        Game third = new Game(world);
        assertTrue(third.run("join Ann").contains("[Ann] Пока вас не было, ваши товары в магазине купили! Начислено 1 монет."));
        assertTrue(third.run("Ann /bounty", "screen").contains("[заказ: 50]"));
        // 251 = 300 - 50 for the bounty + 1 for the stick Bob bought while she was away.
        assertEquals("[Ann] Ваш баланс: 251 монет.\n", third.run("Ann /coins"));
    }
}
