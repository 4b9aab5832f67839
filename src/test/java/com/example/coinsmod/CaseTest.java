package com.example.coinsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.coinsmod.lootbox.LootBoxManager;
import com.example.coinsmod.lootbox.LootBoxType;
import com.example.coinsmod.lootbox.LootSource;
import com.example.coinsmod.network.OpenCasePayload;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Cases, from the menu to the items, and the rules of the roll. */
class CaseTest {
    private static final Pattern DRAWN_ITEM = Pattern.compile("item \\d+,\\d+ (\\S+) x(\\d+)");

    private final Path world = Game.newWorld();

    /** The items the open case's reveal screen draws, id and count. */
    private static List<String[]> revealed(Game game) {
        Matcher m = DRAWN_ITEM.matcher(game.run("screen"));
        return m.results().map(r -> new String[] {r.group(1), r.group(2)}).toList();
    }

    @Test
    void caseOpensFromTheScreensAndItsItemsReachTheInventory() throws Exception {
        Game game = new Game(world);
        game.run("join Ann op", "Ann /coins set Ann 500", "Ann /case");
        assertTrue(game.run("screen").startsWith("screen CaseMenuScreen"));
        game.run("click 150 200");
        String sources = game.run("screen");
        assertTrue(sources.contains("220x36 \"Ванильный\"\n"), sources);
        assertTrue(sources.contains("\"Create + Create Aeronautics (мод не установлен)\" inactive"), sources);
        assertTrue(sources.contains("\"TACZ + Create Armorer (мод не установлен)\" inactive"), sources);
        game.run("click 300 110");
        assertTrue(game.run("screen").startsWith("screen LootRevealScreen"));
        List<String[]> drops = revealed(game);
        assertEquals(3, drops.size());
        // Counts start from the recipe result: stackable ones are capped at 10, unstackable ones are 1.
        Map<String, Integer> expected = Map.of("minecraft:oak_planks", 4, "minecraft:stick", 4, "minecraft:torch", 4,
                "minecraft:rail", 10, "minecraft:iron_ingot", 9);
        for (String[] drop : drops) assertEquals(expected.getOrDefault(drop[0], 1), Integer.parseInt(drop[1]), drop[0]);

        assertTrue(game.run("tick 18").contains("[Ann] Вы получили: "));
        String inventory = game.run("inv Ann");
        for (String[] drop : drops) assertTrue(inventory.contains(drop[0]), inventory);
        assertEquals("[Ann] Ваш баланс: 350 монет.\n", game.run("Ann /coins"));
    }

    @Test
    void refusalsRefundAndUnknownIds() throws Exception {
        Game game = new Game(world);
        game.run("join Ann op", "Ann /coins set Ann 100", "Ann /case", "click 150 200");
        assertEquals("[Ann] Недостаточно монет для покупки \"Loot Trove\".\n", game.run("click 300 110"));
        PacketDistributor.sendToServer(new OpenCasePayload("loot_trove", "vanilla"));
        assertEquals("[Ann] Недостаточно монет! Нужно 150, у вас 100.\n", game.run());
        PacketDistributor.sendToServer(new OpenCasePayload("chest", "vanilla"));
        PacketDistributor.sendToServer(new OpenCasePayload("loot_trove", "forge"));
        assertEquals("[Ann] Неизвестный кейс: chest\n[Ann] Неизвестный источник лута: forge\n", game.run());
        game.run("Ann /coins set Ann 500");
        PacketDistributor.sendToServer(new OpenCasePayload("loot_trove", "create"));
        assertTrue(game.run("Ann /coins").endsWith("Средства возвращены.\n[Ann] Ваш баланс: 500 монет.\n"));
    }

    @Test
    void unclaimedRewardIsGivenAfterTimeoutOrOnLogoutAndOverflowIsDropped() throws Exception {
        Game game = new Game(world);
        game.run("join Ann op", "join Bob", "Ann /coins set Bob 1000", "give Bob iron_sword 36");
        LootBoxManager.tryOpenCase(game.player("Bob"), LootBoxType.LOOT_TROVE, LootSource.VANILLA);
        LootBoxManager.tryOpenCase(game.player("Bob"), LootBoxType.LOOT_TROVE, LootSource.VANILLA);
        assertEquals("[Bob] Дождитесь завершения открытия предыдущего кейса.\n", game.run());
        assertEquals("", game.run("tick 300"));
        assertTrue(game.run("tick 1").startsWith("[Bob] Вы получили: "));
        assertEquals(3, game.run("inv Bob").split("dropped: ").length - 1);
        LootBoxManager.tryOpenCase(game.player("Bob"), LootBoxType.LOOT_TROVE, LootSource.VANILLA);
        assertTrue(game.run("leave Bob").startsWith("[Bob] Вы получили: "));
    }

    /** Another mod's item, registered once for all the tests. */
    private static Item item(String id, int maxStackSize) {
        ResourceLocation key = ResourceLocation.parse(id);
        return BuiltInRegistries.ITEM.getOptional(key).orElseGet(() -> Items.register(key, maxStackSize));
    }

    @Test
    void rollClampsCountsAndAllowsAtMostTwoGuns() throws Exception {
        Game game = new Game(world);
        ItemStack gun = new ItemStack(item("tacz:modern_kinetic_gun", 1), 2);
        CompoundTag gunData = new CompoundTag();
        gunData.putString("GunId", "tacz:ak47");
        gun.set(DataComponents.CUSTOM_DATA, CustomData.of(gunData));
        Map<String, ItemStack> results = Map.of("tacz:gun", gun, "tacz:ammo", new ItemStack(item("tacz:ammo", 64), 64),
                "tacz:target", new ItemStack(item("tacz:target", 64), 16));
        results.forEach((id, result) -> game.host.server().getRecipeManager().add(new RecipeHolder<>(ResourceLocation.parse(id), registries -> result)));

        game.run("join Ann op", "Ann /coins set Ann 450");
        PacketDistributor.sendToServer(new OpenCasePayload("drop_drum", "tacz"));
        List<String[]> drops = revealed(game);
        assertEquals(15, drops.size());
        long guns = drops.stream().filter(d -> d[0].equals("tacz:modern_kinetic_gun")).count();
        assertTrue(guns <= 2, "guns: " + guns);
        Map<String, String> clamped = Map.of("tacz:modern_kinetic_gun", "1", "tacz:ammo", "40", "tacz:target", "10");
        drops.forEach(d -> assertEquals(clamped.get(d[0]), d[1], d[0]));
        assertTrue(game.run("tick 90").startsWith("[Ann] Вы получили: "));
    }
}
