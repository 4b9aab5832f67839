/*
 * Writes every online player's data to disk through the player list when the server begins
 * stopping, alongside the per-player save that ModEvents triggers on logout.
 */
package com.example.coinsmod.events;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

/**
 * Страховочное сохранение: при ОСТАНОВКЕ сервера
 * принудительно сохраняем данные всех игроков.
 */
@EventBusSubscriber
public class ServerLifecycleEvents {

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        if (event.getServer() != null) {
            event.getServer().getPlayerList().saveAll();
        }
    }
}
