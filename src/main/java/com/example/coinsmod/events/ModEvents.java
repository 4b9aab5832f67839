/*
 * Per-player hooks for the coin, job and loot-box features. Every server-side player tick drives
 * CoinsService.tick and the loot-box timeout check. Login pushes coin and job state to the client
 * and pays out shop earnings that built up while the player was offline. Logout force-completes
 * any loot box and then saves all players.
 */
package com.example.coinsmod.events;

import com.example.coinsmod.CoinsService;
import com.example.coinsmod.job.JobManager;
import com.example.coinsmod.lootbox.LootBoxManager;
import com.example.coinsmod.shop.PendingEarnings;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class ModEvents {

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // PlayerTickEvent also fires for client-side players, so only the server instance is
        // processed.
        if (event.getEntity() instanceof ServerPlayer player) {
            CoinsService.tick(player);
            LootBoxManager.checkTimeout(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CoinsService.syncToClient(player);
            JobManager.syncToClient(player);
            
            // Проверяем отложенные доходы от продажи в магазине, пока игрок был офлайн
            long pending = PendingEarnings.take(player.getUUID());
            // Nothing is credited or announced unless the pending amount is positive; zero or a
            // negative amount is skipped.
            if (pending > 0) {
                CoinsService.addCoins(player, pending);
                player.sendSystemMessage(Component.literal("§aПока вас не было, ваши товары в магазине купили! Начислено §6" + pending + " §aмонет."));
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Force-completion runs before saveAll, so whatever it changes on the player is
            // included in that save.
            LootBoxManager.forceCompleteForPlayer(player);
            // Сохраняем данные игроков на диск при выходе
            player.server.getPlayerList().saveAll();
        }
    }
}
