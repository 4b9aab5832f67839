/*
 * Caches the result stack of every recipe the server's recipe manager holds, rebuilt on demand by
 * refresh and read through copying snapshots or an item lookup. The list field is replaced whole
 * and never mutated, so readers on other threads see either the old or the new list, and refresh
 * is synchronized so two rebuilds cannot interleave. Until the first refresh the list is empty and
 * isCraftable returns false for every item.
 */
package com.example.coinsmod.lootbox;

import com.example.coinsmod.CoinsMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

/**
 * Кэш результатов всех рецептов сервера.
 */
public final class CraftableItemsRegistry {
    /**
     * Holds one entry per recipe with a non-empty result, so an item made by three recipes appears
     * three times.
     */
    private static volatile List<ItemStack> craftableItems = List.of();
    private static volatile boolean initialized = false;

    private CraftableItemsRegistry() {}

    /**
     * Полностью пересобирает список результатов крафтов из всех рецептов.
     */
    public static synchronized void refresh(MinecraftServer server) {
        RecipeManager manager = server.getRecipeManager();
        List<ItemStack> collected = new ArrayList<>();

        for (RecipeHolder<?> holder : manager.getRecipes()) {
            try {
                // A recipe whose result lookup throws is logged at debug level and skipped instead
                // of aborting the whole rebuild.
                ItemStack exampleResult = holder.value().getResultItem(server.registryAccess());
                if (exampleResult != null && !exampleResult.isEmpty()) {
                    collected.add(exampleResult.copy());
                }
            } catch (Exception exception) {
                CoinsMod.LOGGER.debug("CoinsMod: пропущен рецепт {} при сборе списка крафтовых предметов: {}", holder.id(), exception.toString());
            }
        }

        // Старый список заменяется целиком.
        craftableItems = List.copyOf(collected);
        initialized = true;

        CoinsMod.LOGGER.info("CoinsMod: список результатов крафтов обновлён, найдено {} рецептов.", craftableItems.size());
    }

    /**
     * Проверяет, является ли предмет крафтабельным хотя бы по одному рецепту.
     */
    public static boolean isCraftable(Item item) {
        // Linear scan over all recipe results that matches by item only, ignoring count and
        // components.
        for (ItemStack stack : craftableItems) {
            if (stack.is(item)) return true;
        }
        return false;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static List<ItemStack> snapshotStacks() {
        return craftableItems.stream().map(ItemStack::copy).toList();
    }

    public static List<Item> snapshot() {
        return craftableItems.stream()
                .map(ItemStack::getItem)
                .distinct()
                .toList();
    }
}
