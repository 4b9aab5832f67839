/*
 * Drives the shop through Game command lines and screen clicks, checking exact chat lines, the
 * client listing cache and the rendered shop screen. Each test instance takes its own world path
 * from Game.newWorld(). Buying and cancelling go through clicks on listing cards, with a suffix on
 * the click line choosing shift or right click. Two tests write shop.json or shop_earnings.json
 * before the Game starts, to check how stored data is loaded.
 */
package com.example.coinsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.coinsmod.client.ClientShopCache;
import com.example.coinsmod.network.CancelListingPayload;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Selling with /sell, buying and cancelling in the shop screen. */
class ShopTest {
    /**
     * Positions of the first and second listing cards on the shop screen.
     */
    private static final String FIRST_CARD = "click 150 110";
    private static final String SECOND_CARD = "click 250 110";

    private final Path world = Game.newWorld();

    @Test
    void sellListsTheHeldStackAndMergesLikeListings() throws Exception {
        Game game = new Game(world);
        game.run("join Bob", "join Ann");
        assertEquals("[Ann] Возьмите в руку предмет, который хотите продать.\n", game.run("Ann /sell 64"));
        assertEquals("[Ann] Цена должна быть больше нуля.\n", game.run("give Ann cobblestone 64", "Ann /sell 0"));
        // The /sell argument is the price of a 64-item stack, so 64 gives 1 coin a piece.
        assertTrue(game.run("Ann /sell 64").startsWith("[Ann] Вы выставили на продажу 64x Cobblestone по 64/стак (1 монет/шт."));
        // The same price joins the existing listing: 64 + 32 = 96 in stock.
        assertEquals("[Ann] Добавлено 32x Cobblestone к существующему лоту по 64/стак (1/шт.). Теперь на складе: 96 шт.\n",
                game.run("give Ann cobblestone 32", "Ann /sell 64"));
        // 10 per stack is 10 / 64 = 0.15625 a piece, shown as 0.156, and the new price opens a
        // second listing, as the cache size of 2 confirms.
        assertTrue(game.run("give Ann cobblestone 64", "Ann /sell 10").contains("0.156 монет/шт."));
        assertEquals(2, ClientShopCache.getEntries().size());
        String shop = game.run("Bob /shop", "screen");
        assertTrue(shop.contains("Остаток: 96\n") && shop.contains("0.156/шт\n") && shop.contains("10/стак (64 шт)\n"), shop);
    }

    @Test
    void buyingPaysTheSellerInMilliCoinsNowOrAtTheNextLogin() throws Exception {
        Game game = new Game(world);
        game.run("join Bob", "join Ann op", "give Ann cobblestone 64", "Ann /sell 64", "give Ann cobblestone 64", "Ann /sell 64",
                "give Ann cobblestone 64", "Ann /sell 10",
                "Ann /coins set Bob 100", "Bob /shop");
        // One plain click buys one item for 1 coin, and the online seller's payment line comes
        // first.
        assertEquals("[Ann] Ваш товар в магазине купили! Начислено 1 монет.\n[Bob] Вы купили 1x Cobblestone за 1 монет.\n",
                game.run(FIRST_CARD));
        // Shift buys a stack: 64 for 64 coins, leaving Bob 100 - 1 - 64 = 35.
        assertTrue(game.run(FIRST_CARD + " shift").contains("[Bob] Вы купили 64x Cobblestone за 64 монет."));
        // Only 128 - 1 - 64 = 63 remain, costing 63, more than Bob's 35, so nothing is bought.
        assertEquals("[Bob] Недостаточно монет! Нужно 63, у вас 35.\n", game.run(FIRST_CARD + " shift"));
        // 0.156 a piece: the remainder is carried in the listing until it makes a whole coin.
        for (int i = 0; i < 6; i++) assertTrue(game.run(SECOND_CARD).contains("бесплатно"));
        assertTrue(game.run(SECOND_CARD).endsWith("[Bob] Вы купили 1x Cobblestone за 1 монет.\n"));
        game.run("leave Ann");
        // Bob is charged at once even though the seller is offline, and her coin arrives at her
        // next join.
        assertEquals("[Bob] Вы купили 1x Cobblestone за 1 монет.\n", game.run(FIRST_CARD));
        assertTrue(game.run("join Ann").contains("[Ann] Пока вас не было, ваши товары в магазине купили! Начислено 1 монет.\n"));
        // 35 - 1 for the seventh cheap item - 1 for the offline buy = 33.
        assertEquals("[Bob] Ваш баланс: 33 монет.\n", game.run("Bob /coins"));
    }

    @Test
    void ownListingIsNotForSaleButCancelsAndAFullInventoryBuysNothing() throws Exception {
        Game game = new Game(world);
        game.run("join Bob", "join Ann op", "Ann /coins set Bob 100", "give Bob stick 10", "Bob /sell 5",
                "give Ann cobblestone 64", "Ann /sell 64", "Bob /shop");
        assertEquals("[Bob] Нельзя купить собственный товар.\n", game.run(FIRST_CARD));
        // A right click on a listing Bob does not own prints nothing.
        assertEquals("", game.run(SECOND_CARD + " right"));
        // Cancelling returns all 10 sticks; the 5 in /sell 5 was the stack price, not a count.
        assertEquals("[Bob] Лот снят с продажи, непроданный остаток (10 шт.) возвращён в инвентарь.\n", game.run(FIRST_CARD + " right"));
        assertEquals("inv Bob\n  slot 0: minecraft:stick x10\n", game.run("inv Bob"));
        // 35 unstackable swords plus the sticks in slot 0 fill all 36 main slots, so the purchase
        // is refused.
        assertEquals("[Bob] В инвентаре нет места. Освободите слот и попробуйте снова.\n",
                game.run("give Bob iron_sword 35", FIRST_CARD));
    }

    @Test
    void oldEntriesLoadWithDefaultsAndOperatorsCancelAnyListing() throws Exception {
        Files.createDirectories(world.resolve("coinsmod"));
        // The bread entry lacks the stack price, stock and other fields and must take defaults.
        // The count-0 stick entry and the count-only entry are not listed, as the cache size of 1
        // below shows.
        Files.writeString(world.resolve("coinsmod/shop.json"), "[{\"listingId\":\"00000000-0000-0000-0000-000000000001\","
                + "\"itemId\":\"minecraft:bread\",\"count\":5,\"unitPriceMilli\":2500,"
                + "\"ownerUUID\":\"00000000-0000-0000-0000-000000000002\",\"ownerName\":\"Old\"},"
                + "{\"itemId\":\"minecraft:stick\",\"count\":0},{\"count\":3}]");
        Game game = new Game(world);
        game.run("join Ann op", "Ann /coins set Ann 10");
        String shop = game.run("Ann /shop", "screen");
        // A unitPriceMilli of 2500 shows as 2.5 a piece.
        assertTrue(shop.contains("minecraft:bread x1\n") && shop.contains("2.5/шт\n") && shop.contains("128/стак (64 шт)\n")
                && shop.contains("Остаток: 5\n") && shop.contains(" Old\n"), shop);
        assertEquals(1, ClientShopCache.getEntries().size());
        // Ann starts with 10 coins, and one bread at the 2500 milli price is charged as 2 coins.
        assertEquals("[Ann] Вы купили 1x Bread за 2 монет.\n", game.run(FIRST_CARD));
        PacketDistributor.sendToServer(new CancelListingPayload(ClientShopCache.getEntries().get(0).listingId()));
        // Ann is an operator, so cancelling Old's listing is reported as an admin action. run()
        // with no lines returns the output the packet produced.
        assertEquals("[Ann] Лот игрока Old снят с продажи (админ-действие).\n", game.run());
        assertTrue(game.run("screen").contains("Магазин пуст."));
    }

    @Test
    void malformedFilesLeaveTheShopEmpty() throws Exception {
        Files.createDirectories(world.resolve("coinsmod"));
        // Both files are cut off mid-value, yet the Game still starts and the shop opens empty.
        Files.writeString(world.resolve("coinsmod/shop.json"), "[{\"itemId\":");
        Files.writeString(world.resolve("coinsmod/shop_earnings.json"), "{\"x\":");
        Game game = new Game(world);
        assertTrue(game.run("join Ann", "Ann /shop", "screen").contains("Магазин пуст."));
    }
}
