package com.example.coinsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.coinsmod.bounty.BountyService;
import com.example.coinsmod.network.PlaceBountyPayload;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** The bounty list and form, kills, the operator's timer and the periodic work. */
class BountyTest {
    private static final long HOUR = 3_600_000L;
    private static final String NAME = "click 200 280";
    private static final String AMOUNT = "click 350 280";
    private static final String ORDER = "click 320 300";

    private final Path world = Game.newWorld();

    @Test
    void bountyIsPlacedFromTheFormAndRefusedWhereItMustBe() throws Exception {
        Game game = new Game(world);
        game.run("join Ann", "join Bob", "Ann /bounty");
        String list = game.run("screen");
        assertTrue(list.contains(" Bob\n") && list.contains(" Ann\n") && list.contains("0 ч без смерти"), list);
        game.run(ORDER);
        assertTrue(game.run("screen").contains("Укажите ник игрока."));
        game.run(NAME, "type Bob", ORDER);
        assertTrue(game.run("screen").contains("Укажите сумму награды числом."));
        assertEquals("[Ann] Недостаточно монет! Нужно 50, у вас 0.\n", game.run(AMOUNT, "type 5x0", ORDER));

        CoinsService.setBalance(game.player("Ann"), 100);
        String out = game.run(AMOUNT, "type 50", ORDER);
        assertTrue(out.contains("[Ann] Вы назначили награду 50 монет за голову Bob. Всего заказано за него: 50 монет."), out);
        assertTrue(out.contains("[Bob] За вашу голову назначена награда! Игрок Ann добавил 50 монет. Всего: 50 монет."), out);
        assertTrue(game.run("screen").contains("0 ч без смерти  [заказ: 50]"));

        PacketDistributor.sendToServer(new PlaceBountyPayload("ANN", 10));
        PacketDistributor.sendToServer(new PlaceBountyPayload("Zed", 10));
        PacketDistributor.sendToServer(new PlaceBountyPayload("Bob", 0));
        assertEquals("[Ann] Нельзя заказать награду за самого себя.\n"
                + "[Ann] Игрок \"Zed\" не найден (он должен хотя бы раз зайти на сервер).\n"
                + "[Ann] Сумма награды должна быть больше нуля.\n", game.run("Ann /coins").replace("[Ann] Ваш баланс: 50 монет.\n", ""));
    }

    @Test
    void killsPayTheKillerAsTheRulesSay() throws Exception {
        Game game = new Game(world);
        game.run("join Ann op", "join Bob", "join Cat", "Ann /coins set Ann 100");
        PacketDistributor.sendToServer(new PlaceBountyPayload("Bob", 40));
        PacketDistributor.sendToServer(new PlaceBountyPayload("Cat", 20));
        assertTrue(game.run("Bob /bounty sethours Bob 34").contains("Неизвестная или неполная команда"));
        assertEquals("[Ann] Таймер игрока Bob: 34 ч. без смерти, награда 15 монет.\n",
                game.run("Ann /bounty sethours Bob 34"));
        // A death by no player pays nothing and keeps both the timer and the placed bounty.
        assertEquals("", game.run("kill Bob"));
        assertEquals("[Cat] + 15 монет (награда за убийство Bob)\n[Cat] + 40 монет (заказанная награда за голову Bob)\n",
                game.run("kill Bob Cat"));
        assertEquals("", game.run("kill Bob Cat"));
        // A self-kill pays the time bounty to oneself; the placed bounty burns.
        game.run("Ann /bounty sethours Cat 44");
        assertEquals("[Cat] + 30 монет (награда за собственную голову — вы убили себя сами)\n", game.run("kill Cat Cat"));
        assertEquals("", game.run("kill Cat Bob"));
        assertEquals("[Cat] Ваш баланс: 85 монет.\n", game.run("Cat /coins"));
    }

    @Test
    void bountyGrowsInStepsAfterTheFreeDay() {
        long now = 1_000L * HOUR;
        assertEquals(0, BountyService.computeBounty(now - 23 * HOUR, now));
        assertEquals(0, BountyService.computeBounty(now - 33 * HOUR, now));
        assertEquals(15, BountyService.computeBounty(now - 34 * HOUR, now));
        assertEquals(105, BountyService.computeBounty(now - 100 * HOUR, now));
        assertEquals(0, BountyService.computeBounty(now + 50 * HOUR, now));
    }

    @Test
    void savedRecordsLoadAndOfflineOnesOlderThanAWeekArePruned() throws Exception {
        long now = System.currentTimeMillis();
        Files.createDirectories(world.resolve("data"));
        Files.writeString(world.resolve("data/coinsmod_bounty.dat"), "{data:{Records:["
                + "{Uuid:[I;1,2,3,4],Name:\"Old\",LastDeathMillis:0L,LastSeenMillis:" + (now - 8 * 24 * HOUR) + "L,PlacedBounty:7L},"
                + "{Uuid:[I;5,6,7,8],Name:\"Fresh\",LastDeathMillis:" + (now - 40 * HOUR) + "L,LastSeenMillis:" + (now - 24 * HOUR) + "L}]}}");
        Game game = new Game(world);
        game.run("join Ann", "Ann /bounty");
        String before = game.run("screen");
        assertTrue(before.contains("Old (неактивен)") && before.contains("[заказ: 7]"), before);
        assertTrue(before.contains("Fresh (неактивен)") && before.contains("40 ч без смерти"), before);
        String after = game.run("tick 6200", "screen");
        assertFalse(after.contains("Old"), after);
        assertTrue(after.contains("Fresh (неактивен)"), after);
    }
}
