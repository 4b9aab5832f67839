package com.example.coinsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.coinsmod.network.SelectJobPayload;

import java.nio.file.Path;

import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Jobs, from the card to the reward. */
class JobTest {
    private static final String SUBMIT = "click 320 225";
    private static final String ABANDON = "click 320 250";

    private final Path world = Game.newWorld();

    @Test
    void jobIsChosenOnItsCardAndPaysWhenTheItemsAreIn() throws Exception {
        Game game = new Game(world);
        game.run("join Ann", "Ann /job");
        String cards = game.run("screen");
        for (String name : new String[] {"Шахтёр", "Лесоруб", "Фермер", "Рыбак", "Кузнец", "Алхимик"}) {
            assertTrue(cards.contains(" " + name + "\n"), name);
        }
        assertEquals(6, cards.split("widget JobCardWidget").length - 1);
        assertEquals("[Ann] Вы выбрали профессию \"Шахтёр\": Собрать и сдать 6 стака булыжника\n", game.run("click 200 130"));
        assertTrue(game.run("screen").contains("Прогресс: 0 / 384"));
        assertEquals("[Ann] Сдано 100. Прогресс: 100/384\n", game.run("give Ann cobblestone 100", "give Ann oak_planks 5", SUBMIT));
        assertEquals("[Ann] Задание \"Шахтёр\" выполнено! Награда: 5 монет. Можно выбрать новую профессию.\n",
                game.run("give Ann cobblestone 300", SUBMIT));
        assertEquals("inv Ann\n  slot 2: minecraft:oak_planks x5\n  slot 5: minecraft:cobblestone x16\n", game.run("inv Ann"));
        assertEquals("[Ann] Ваш баланс: 5 монет.\n", game.run("Ann /coins"));
    }

    @Test
    void oneJobAtATimeUnknownIdsNoItemsAndAbandon() throws Exception {
        Game game = new Game(world);
        game.run("join Ann", "Ann /job", "click 200 130");
        assertEquals("[Ann] У вас нет подходящих предметов для сдачи по заданию \"Шахтёр\".\n", game.run(SUBMIT));
        PacketDistributor.sendToServer(new SelectJobPayload("farmer"));
        PacketDistributor.sendToServer(new SelectJobPayload("pilot"));
        assertEquals("[Ann] У вас уже есть активное задание. Сначала завершите его.\n[Ann] Неизвестная профессия: pilot\n", game.run());
        game.run(ABANDON);
        assertTrue(game.run("screen").contains("Выберите профессию"));
        assertTrue(game.run("click 440 130").startsWith("[Ann] Вы выбрали профессию \"Фермер\""));
    }

    @Test
    void alchemistTakesPotionsButNotWater() throws Exception {
        Game game = new Game(world);
        game.run("join Ann",
                "give Ann potion 2 {\"minecraft:potion_contents\":{potion:\"minecraft:water\"}}",
                "give Ann potion 1",
                "give Ann potion 30 {\"minecraft:potion_contents\":{potion:\"minecraft:healing\"}}",
                "Ann /job", "click 440 230");
        assertTrue(game.run(SUBMIT).contains("Задание \"Алхимик\" выполнено! Награда: 12 монет."));
        String left = game.run("inv Ann");
        assertEquals(2, left.split("minecraft:water").length - 1, left);
        assertFalse(left.contains("healing"), left);
        assertTrue(left.contains("slot 2: minecraft:potion x1\n"), left);
    }
}
