/*
 * Defines the six jobs as enum constants. Each carries the id stored in player data, display text,
 * an icon, the number of items to hand in, the coin reward and the accepted items. matches decides
 * whether a stack counts by checking the item list and then an optional per-job predicate. byId
 * turns a stored id back into a constant, and JobManager relies on both during submission.
 */
package com.example.coinsmod.job;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

/**
 * Типы заданий (профессий), которые игрок может выбрать.
 *
 * Каждая профессия имеет:
 *  - уникальный id
 *  - отображаемое имя и описание
 *  - иконку (Item для GUI)
 *  - список подходящих предметов (items)
 *  - целевое количество (targetCount) для выполнения
 *  - награду в монетах (rewardCoins)
 */
public enum JobType {
    /**
     * Targets are plain numbers and descriptions are free text: 384 is six stacks of 64, 256 is
     * four and 128 is two, so changing a count means editing the description too.
     */
    MINER("miner", "Шахтёр", "Собрать и сдать 6 стака булыжника",
            Items.COBBLESTONE, 384, 5, List.of(Items.COBBLESTONE)),
    LUMBERJACK("lumberjack", "Лесоруб", "Собрать и сдать 4 стака дубовых досок",
            Items.OAK_PLANKS, 256, 6, List.of(Items.OAK_PLANKS)),
    FARMER("farmer", "Фермер", "Собрать и сдать 2 стак пшеницы",
            Items.WHEAT, 128, 4, List.of(Items.WHEAT)),
    /**
     * Any of the four fish items counts toward the 30; the cod icon plays no part in matching.
     */
    FISHERMAN("fisherman", "Рыбак", "Поймать и сдать 30 рыб (любой вид)",
            Items.COD, 30, 7, List.of(Items.COD, Items.SALMON, Items.TROPICAL_FISH, Items.PUFFERFISH)),
    BLACKSMITH("blacksmith", "Кузнец", "Сдать 128 железных слитков",
            Items.IRON_INGOT, 128, 10, List.of(Items.IRON_INGOT)),
    /**
     * Only Items.POTION is listed, so splash and lingering potions never match, and isRealPotion
     * further rejects water bottles.
     */
    ALCHEMIST("alchemist", "Алхимик", "Сдать 30 зелий (любые базовые, кроме воды)",
            Items.POTION, 30, 12, List.of(Items.POTION), JobType::isRealPotion);

    private final String id;
    private final String displayName;
    private final String description;
    private final Item icon;
    private final int targetCount;
    private final int rewardCoins;
    private final List<Item> acceptedItems;
    /** дополнительный фильтр для сложных предметов (например зелий) */
    private final Predicate<ItemStack> extraFilter;

    JobType(String id, String displayName, String description, Item icon,
                int targetCount, int rewardCoins, List<Item> acceptedItems) {
        // Jobs built with this constructor get a null filter, so matching for them rests on the
        // item list alone.
        this(id, displayName, description, icon, targetCount, rewardCoins, acceptedItems, null);
    }

    JobType(String id, String displayName, String description, Item icon,
                int targetCount, int rewardCoins, List<Item> acceptedItems,
                Predicate<ItemStack> extraFilter) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.icon = icon;
        this.targetCount = targetCount;
        this.rewardCoins = rewardCoins;
        this.acceptedItems = acceptedItems;
        this.extraFilter = extraFilter;
    }

    /**
     * The id is what player data stores. Renaming or removing a constant makes saved ids
     * unresolvable, and submitItems then clears them.
     */
    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }
    public Item getIcon() { return icon; }
    public int getTargetCount() { return targetCount; }
    public int getRewardCoins() { return rewardCoins; }

    /**
     * The lists come from List.of, so callers get an unmodifiable list.
     */
    public List<Item> getAcceptedItems() { return acceptedItems; }

    /** Проверяет, подходит ли ItemStack под это задание. */
    public boolean matches(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (!acceptedItems.contains(stack.getItem())) return false;
        // The predicate runs only for non-empty stacks whose item is already in the list.
        if (extraFilter != null) return extraFilter.test(stack);
        return true;
    }

    /**
     * A linear, case-sensitive scan over all constants; a null or unknown id gives null, which
     * callers must handle.
     */
    public static JobType byId(String id) {
        if (id == null) return null;
        for (JobType j : values()) {
            if (j.id.equals(id)) return j;
        }
        return null;
    }

    // ── Предикаты для сложных заданий ────────────────────────────────────────

    /** Зелье, но не вода (water potion). */
    private static boolean isRealPotion(ItemStack stack) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents == null) return false;
        // A missing component or an empty potion yields false. Any other potion passes, so awkward
        // or mundane potions count and only water is excluded.
        return contents.potion().isPresent() && contents.potion().get() != Potions.WATER;
    }
}
