package com.example.coinsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.coinsmod.capability.IPlayerCoins;
import com.example.coinsmod.capability.ModCapabilities;
import com.example.coinsmod.client.ClientCoinsCache;

import java.nio.file.Path;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/** Greeting, balance, transfers, the hourly reward and the tab list. */
class CoinsTest {
    private final Path world = Game.newWorld();

    @Test
    void greetingOnLogin() throws Exception {
        String out = new Game(world).run("join Ann");
        assertTrue(out.startsWith("[Ann] Добро пожаловать, Ann!\n[Ann] не нашли нужную информацию"), out);
        assertTrue(out.contains("[Ann] /shop — открыть магазин.\n[Ann] /sell — продать вещи.\n[Ann] /job — начать работу.\n"), out);
        assertTrue(out.contains("[Ann] /case — открыть кейс.\n[Ann] /send — отправить деньги игроку.\n"), out);
    }

    @Test
    void coinsShowsBalanceAndOnlyOperatorsSetIt() throws Exception {
        Game game = new Game(world);
        game.run("join Ann op", "join Bob");
        assertTrue(game.run("Bob /coins set Bob 900").contains("[Bob] Неизвестная или неполная команда"));
        assertTrue(game.run("Ann /coins set Bob 250").contains("[Ann] Баланс игрока Bob: 250 монет."));
        assertEquals("[Bob] Ваш баланс: 250 монет.\n", game.run("Bob /coins"));
    }

    @Test
    void sendMovesCoinsAndRefusesWhatItMust() throws Exception {
        Game game = new Game(world);
        game.run("join Ann op", "join Bob", "Ann /coins set Ann 500");
        String out = game.run("Ann /send Bob 120");
        assertTrue(out.contains("[Ann] Вы отправили 120 монет игроку Bob."), out);
        assertTrue(out.contains("[Bob] Игрок Ann отправил вам 120 монет."), out);
        assertEquals("[Ann] Сумма должна быть больше нуля.\n", game.run("Ann /send Bob 0"));
        assertEquals("[Ann] Нельзя отправить монеты самому себе.\n", game.run("Ann /send Ann 5"));
        assertEquals("[Ann] Игрок не найден\n", game.run("Ann /send Zed 5"));
        assertEquals("[Ann] Недостаточно монет! Нужно 381, у вас 380.\n", game.run("Ann /send Bob 381"));
        assertEquals("[Ann] Ваш баланс: 380 монет.\n", game.run("Ann /coins"));
        assertEquals("[Bob] Ваш баланс: 120 монет.\n", game.run("Bob /coins"));
    }

    @Test
    void hourlyRewardReachesChatAndClient() throws Exception {
        Game game = new Game(world);
        game.run("join Ann");
        assertEquals("", game.run("tick 71999"));
        assertEquals("[Ann] + 10 монет (награда за 1-й час игры сегодня)\n", game.run("tick 1"));
        assertEquals(10, ClientCoinsCache.getBalance());
        assertEquals("[Ann] + 20 монет (награда за 2-й час игры сегодня)\n", game.run("tick 72000"));
        assertEquals(30, ClientCoinsCache.getBalance());
    }

    @Test
    void hourlyRewardStopsAtTheDailyCapAndStartsAgainNextDay() throws Exception {
        Game game = new Game(world);
        game.run("join Ann");
        IPlayerCoins coins = ModCapabilities.get(game.player("Ann"));
        long today = LocalDate.now().toEpochDay();
        coins.setLastRewardEpochDay(today);
        coins.setHoursRewardedToday(4);
        coins.setTicksTowardsNextHour(71999);
        assertEquals("[Ann] + 50 монет (награда за 5-й час игры сегодня)\n", game.run("tick 1"));
        assertEquals("", game.run("tick 72001"));
        assertEquals(0, coins.getTicksTowardsNextHour());

        coins.setLastRewardEpochDay(today - 1);
        coins.setTicksTowardsNextHour(71999);
        assertEquals("", game.run("tick 1"));
        assertEquals(today, coins.getLastRewardEpochDay());
        assertEquals(0, coins.getHoursRewardedToday());
        assertEquals(1, coins.getTicksTowardsNextHour());
        assertEquals(50, coins.getBalance());
    }

    @Test
    void tabListShowsFormattedBalances() throws Exception {
        Game game = new Game(world);
        game.run("join Ann op", "join Alexander", "join Alexandra", "Ann /coins set Ann 1500", "Ann /coins set Alexander 7");
        String out = game.run("tick 20", "tab");
        assertTrue(out.contains("tab Ann [1.5k]\ntab Alexander [7]\ntab Alexandra [0]\n"), out);
        assertFalse(game.run("Ann /coins set Ann 2000000", "tick 20", "tab").contains("[1.5k]"));
    }
}
