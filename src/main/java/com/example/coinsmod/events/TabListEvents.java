package com.example.coinsmod.events;

import com.example.coinsmod.CoinsService;
import com.example.coinsmod.util.CoinFormat;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Отображение баланса в Tab-листе рядом с никнеймом игрока.
 *
 * Используем систему команд (Team) Minecraft: для каждого игрока создаётся своя команда,
 * и баланс выводится в её суффиксе через Scoreboard.
 */
@EventBusSubscriber
public class TabListEvents {

    /**
     * Counts server ticks; the balance display refreshes when it reaches 20, about once a second.
     */
    private static int counter = 0;
    private static final String TEAM_PREFIX = "coinsmod_";

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Раз в 20 тиков (1 секунда) обновляем баланс
        if (++counter < 20) return;
        counter = 0;

        MinecraftServer server = event.getServer();
        ServerScoreboard scoreboard = server.getScoreboard();

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Balance is read for every online player on each refresh, so the suffix lags the real
            // balance by at most about a second.
            long balance = CoinsService.getBalance(player);
            String formatted = CoinFormat.format(balance);
            
            // "coinsmod_" is 9 characters and a player name at most 16, so each player keeps a team
            // of their own; e.g. coinsmod_Alexander and coinsmod_Alexandra.
            String teamName = TEAM_PREFIX + player.getGameProfile().getName();
            // Ограничиваем длину имени команды 25 символами
            if (teamName.length() > 25) {
                teamName = teamName.substring(0, 25);
            }

            PlayerTeam team = scoreboard.getPlayerTeam(teamName);
            // The player is added only when the team is first created; later passes only refresh
            // the suffix.
            if (team == null) {
                team = scoreboard.addPlayerTeam(teamName);
                scoreboard.addPlayerToTeam(player.getGameProfile().getName(), team);
            }

            // Устанавливаем суффикс. Суффикс показывается после ника в Tab-листе.
            // Используем Component.literal для цветного текста
            team.setPlayerSuffix(Component.literal(" §7[§6" + formatted + "§7]"));
        }
    }
}
