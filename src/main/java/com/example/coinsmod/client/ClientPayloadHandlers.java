/*
 * Applies decoded server payloads on the main client thread. Sync payloads overwrite the static
 * client caches, open payloads replace the current screen with a fresh menu, and case results
 * start the loot reveal. List updates also notify the matching menu when it is the screen
 * currently shown.
 */
package com.example.coinsmod.client;

import com.example.coinsmod.client.screen.BountyMenuScreen;
import com.example.coinsmod.client.screen.CaseMenuScreen;
import com.example.coinsmod.client.screen.JobMenuScreen;
import com.example.coinsmod.client.screen.LootRevealHandler;
import com.example.coinsmod.client.screen.ShopMenuScreen;
import com.example.coinsmod.network.BountyListPayload;
import com.example.coinsmod.network.CaseResultPayload;
import com.example.coinsmod.network.JobStatusPayload;
import com.example.coinsmod.network.ShopListPayload;
import com.example.coinsmod.network.SyncBalancePayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

public final class ClientPayloadHandlers {

    private ClientPayloadHandlers() {
    }

    public static void handleSyncBalance(SyncBalancePayload payload) {
        ClientCoinsCache.setBalance(payload.balance());
    }

    public static void handleOpenScreen() {
        // setScreen replaces whatever screen is open, so each open payload builds a new menu
        // instance.
        Minecraft.getInstance().setScreen(new CaseMenuScreen());
    }

    public static void handleOpenJobScreen() {
        Minecraft.getInstance().setScreen(new JobMenuScreen());
    }

    public static void handleJobStatus(JobStatusPayload payload) {
        ClientJobCache.setStatus(payload.activeJobId(), payload.progress());
    }

    public static void handleOpenBountyScreen() {
        Minecraft.getInstance().setScreen(new BountyMenuScreen());
    }

    public static void handleBountyList(BountyListPayload payload) {
        ClientBountyCache.setEntries(payload.entries());
        // Only a matching open menu is told to refresh. If another screen is showing, the new list
        // simply waits in the cache.
        if (Minecraft.getInstance().screen instanceof BountyMenuScreen menu) {
            menu.onListUpdated();
        }
    }

    public static void handleOpenShopScreen() {
        Minecraft.getInstance().setScreen(new ShopMenuScreen());
    }

    public static void handleShopList(ShopListPayload payload) {
        ClientShopCache.setEntries(payload.entries());
        if (Minecraft.getInstance().screen instanceof ShopMenuScreen menu) {
            menu.onListUpdated();
        }
    }

    public static void handleCaseResult(CaseResultPayload payload) {
        List<ItemStack> stacks = payload.drops().stream()
                .map(drop -> drop.stack().copy())
                .toList();
        LootRevealHandler.playReveal(payload.lootBoxId(), payload.rewardId(), stacks);
    }
}
