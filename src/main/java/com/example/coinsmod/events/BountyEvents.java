/*
 * Bridges game events to BountyService. A player's death is reported together with the killing
 * player, if any, and followed at once by a broadcast. Login and logout notify the service, and
 * the joining player is also sent the current state through sendTo. A server-tick handler keeps
 * two separate counters, one that triggers a periodic broadcast and one that triggers a pruning
 * pass over offline players.
 */
package com.example.coinsmod.events;

import com.example.coinsmod.bounty.BountyService;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber
public class BountyEvents {

    private static final int BROADCAST_INTERVAL_TICKS = 200;   // ~10 сек
    private static final int PRUNE_INTERVAL_TICKS = 6000;  // ~5 мин
    /**
     * Both counters live in static fields that every tick updates, and each is reset to zero only
     * when its own action fires.
     */
    private static int broadcastCounter = 0;
    private static int pruneCounter = 0;

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Deaths of mobs and other non-player entities are ignored.
        if (!(event.getEntity() instanceof ServerPlayer victim)) {
            return;
        }
        Entity src = event.getSource().getEntity();
        // A death with no attacking entity gives a null source, and a death caused by a mob gives
        // a non-player, so in both cases the killer passed on is null.
        ServerPlayer killer = src instanceof ServerPlayer sp ? sp : null;
        BountyService.onPlayerDeath(victim, killer);
        BountyService.broadcastToAll(victim.server);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            BountyService.onPlayerLogin(sp);
            BountyService.sendTo(sp);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            BountyService.onPlayerLogout(sp);
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // Because of the pre-increment, the action fires on the 200th call after the last reset,
        // not the 201st; the prune counter works the same way with 6000.
        if (++broadcastCounter >= BROADCAST_INTERVAL_TICKS) {
            broadcastCounter = 0;
            BountyService.broadcastToAll(server);
        }
        if (++pruneCounter >= PRUNE_INTERVAL_TICKS) {
            pruneCounter = 0;
            BountyService.pruneOffline(server);
        }
    }
}
