/*
 * Tracks per-player bounties that grow with the time since a player's last death, pays them out to
 * killers, and keeps the bounty list on every client up to date. All methods are static and share
 * state only through BountyRegistry.get(server), whose records they fetch or create by UUID and
 * then mark dirty after changing them. Login, logout, death, bounty placement and the operator
 * timer tool each update records. placeBounty and the debug tool then call broadcastToAll, which
 * rebuilds the full list through buildListPayload. The time-based amount is never stored; it is
 * recomputed from the saved death time whenever it is needed.
 */
package com.example.coinsmod.bounty;

import com.example.coinsmod.CoinsMod;
import com.example.coinsmod.CoinsService;
import com.example.coinsmod.network.BountyListPayload;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Бизнес-логика системы наград:
 *  - подсчёт текущей награды по времени,
 *  - начисление убийце при смерти и сброс таймера жертве,
 *  - размещение наград другими игроками,
 *  - отладочная накрутка таймера оператором,
 *  - рассылка актуального списка всем клиентам.
 */
public final class BountyService {

    /** Первые N часов после смерти награда равна нулю. */
    private static final long FREE_HOURS = 24;
    /** Каждые N часов после бесплатного периода добавляем STEP_COINS монет. */
    private static final long STEP_HOURS = 10;
    /** Размер шага роста награды. */
    private static final int STEP_COINS = 15;
    /** Через сколько времени полного отсутствия игрока удаляем запись. */
    private static final long OFFLINE_TIMEOUT_MILLIS = TimeUnit.DAYS.toMillis(7);

    /**
     * The class holds only static methods and cannot be instantiated.
     */
    private BountyService() {}

    /**
     * Worked example: 57 hours since death gives (57 - 24) / 10 = 3 whole steps, so 45 coins. At
     * 33 hours the free period is over but there are 0 steps, so the result is still 0. Because of
     * integer division the amount only rises at 34, 44, 54 hours and so on.
     */
    public static int computeBounty(long lastDeathMillis, long now) {
        // Clamping at zero means a death time later than now (for example after a clock change)
        // counts as 0 hours and falls into the free period instead of going negative.
        long elapsedMillis = Math.max(0, now - lastDeathMillis);
        // toHours truncates, so 23 h 59 min counts as 23 hours and still pays nothing.
        long hours = TimeUnit.MILLISECONDS.toHours(elapsedMillis);
        if (hours < FREE_HOURS) {
            return 0;
        }
        long steps = (hours - FREE_HOURS) / STEP_HOURS;
        return (int) (steps * STEP_COINS);
    }

    /**
     * Uses the same clamped, truncated hour count as computeBounty, so the hours shown in the list
     * always match the amount shown beside them.
     */
    public static long hoursSinceDeath(long lastDeathMillis, long now) {
        return TimeUnit.MILLISECONDS.toHours(Math.max(0, now - lastDeathMillis));
    }

    /** При входе игрока: создаём запись, если её ещё нет, и обновляем имя и время последнего визита. */
    public static void onPlayerLogin(ServerPlayer player) {
        BountyRegistry registry = BountyRegistry.get(player.server);
        long now = System.currentTimeMillis();
        BountyRecord record = registry.getOrCreate(
                player.getUUID(), player.getGameProfile().getName(), now);
        // Called after getOrCreate so the stored name follows the current profile name for an
        // existing record too; findByName in placeBounty depends on this to find renamed offline
        // players.
        record.setName(player.getGameProfile().getName());
        // The last-seen time is what pruneOffline compares against its seven-day timeout.
        record.touchSeen(now);
        registry.setDirty();
    }

    public static void onPlayerLogout(ServerPlayer player) {
        BountyRegistry registry = BountyRegistry.get(player.server);
        // Uses get, not getOrCreate, so logout never creates a record; a player without one is
        // skipped.
        BountyRecord record = registry.get(player.getUUID());
        if (record != null) {
            record.touchSeen(System.currentTimeMillis());
            registry.setDirty();
        }
    }

    /** Основная логика смерти: выдать сумму убийце, сбросить таймер погибшему. */
    public static void onPlayerDeath(ServerPlayer victim, ServerPlayer killer) {
        BountyRegistry registry = BountyRegistry.get(victim.server);
        long now = System.currentTimeMillis();

        // The victim's record is created if missing, refreshed and marked dirty before the killer
        // check, so these steps also happen for deaths not caused by a player.
        BountyRecord victimRecord = registry.getOrCreate(
                victim.getUUID(), victim.getGameProfile().getName(), now);
        victimRecord.touchSeen(now);
        registry.setDirty();

        if (killer == null) {
            // Смерть не от игрока: таймер и заказанная награда не сбрасываются.
            CoinsMod.LOGGER.info("Bounty: игрок {} умер без атакующего игрока — "
                            + "таймер и заказанная награда ({} монет) не сброшены",
                    victim.getGameProfile().getName(), victimRecord.getPlacedBounty());
            return;
        }

        // Both amounts are read before resetDeathTimer on the next lines; afterwards computeBounty
        // would return 0. Example: last death 44 hours ago pays 30 coins, and then the timer
        // restarts at now.
        int bounty = computeBounty(victimRecord.getLastDeathMillis(), now);
        long placed = victimRecord.getPlacedBounty();
        victimRecord.resetDeathTimer(now);

        // Self-kill is decided by UUID. The player still receives their own time-based bounty, but
        // not the placed bounty.
        boolean selfKill = killer.getUUID().equals(victim.getUUID());

        BountyRecord killerRecord = registry.getOrCreate(
                killer.getUUID(), killer.getGameProfile().getName(), now);
        killerRecord.touchSeen(now);

        // Only used for the final log line. Example: 30 time-based plus 100 placed gives 130.
        long totalPaid = 0L;
        if (bounty > 0) {
            CoinsService.addBalance(killer, bounty);
            totalPaid += bounty;
            if (selfKill) {
                killer.sendSystemMessage(Component.literal(
                        "§6+ " + bounty + " монет §7(награда за собственную голову — вы убили себя сами)"));
            } else {
                killer.sendSystemMessage(Component.literal(
                        "§6+ " + bounty + " монет §7(награда за убийство §f"
                                + victim.getGameProfile().getName() + "§7)"));
            }
        }
        if (placed > 0) {
            // Заказанная кем-то награда выплачивается только сторонним игрокам.
            if (!selfKill) {
                CoinsService.addBalance(killer, placed);
                totalPaid += placed;
                killer.sendSystemMessage(Component.literal(
                        "§6+ " + placed + " монет §7(заказанная награда за голову §f"
                                + victim.getGameProfile().getName() + "§7)"));
            } else {
                CoinsMod.LOGGER.info("Bounty: игрок {} убил сам себя — заказанная награда {} монет "
                        + "сгорела (не выплачивается себе)",
                        victim.getGameProfile().getName(), placed);
            }
            // Заказанная награда сбрасывается в обоих случаях.
            victimRecord.resetPlacedBounty();
        }

        // On a self-kill the victim-name argument is blank, because the verb phrase already says
        // the player killed themselves.
        CoinsMod.LOGGER.info("Bounty: игрок {} {} {} и получил {} монет всего"
                        + " (таймер и заказанная награда жертвы сброшены)",
                killer.getGameProfile().getName(),
                selfKill ? "убил сам себя, засчитано как самоубийство," : "убил",
                selfKill ? "" : victim.getGameProfile().getName(),
                totalPaid);
    }

    /**
     * Поставить на ник {@code targetName} заказанную награду за голову.
     * Сумма списывается со счёта отправителя только после успешной верификации,
     * что цель существует в реестре.
     */
    public static void placeBounty(ServerPlayer placer, String targetName, long amount) {
        // The amount is validated before the registry is touched, so a zero or negative amount
        // returns with no side effects.
        if (amount <= 0) {
            placer.sendSystemMessage(Component.literal(
                    "§cСумма награды должна быть больше нуля."));
            return;
        }

        MinecraftServer server = placer.server;
        BountyRegistry registry = BountyRegistry.get(server);
        long now = System.currentTimeMillis();

        if (targetName == null || targetName.isBlank()) {
            placer.sendSystemMessage(Component.literal(
                    "§cУкажите ник игрока."));
            return;
        }
        // The comparison ignores case, so differences in capitalisation cannot get around the
        // self-target rule.
        if (targetName.equalsIgnoreCase(placer.getGameProfile().getName())) {
            placer.sendSystemMessage(Component.literal(
                    "§cНельзя заказать награду за самого себя."));
            return;
        }

        // Пытаемся вытянуть игрока онлайн — у него есть UUID.
        ServerPlayer onlineTarget = server.getPlayerList().getPlayerByName(targetName);
        BountyRecord targetRecord;
        String resolvedName;
        // An online target is found by UUID, and a record is created if needed. The exact profile
        // spelling replaces whatever case the placer typed.
        if (onlineTarget != null) {
            resolvedName = onlineTarget.getGameProfile().getName();
            targetRecord = registry.getOrCreate(onlineTarget.getUUID(), resolvedName, now);
            targetRecord.setName(resolvedName);
        } else {
            // Игрок офлайн — ищем по имени в реестре.
            targetRecord = registry.findByName(targetName);
            // An offline target can only be found through an existing registry record, so a player
            // who never logged in cannot be targeted.
            if (targetRecord == null) {
                placer.sendSystemMessage(Component.literal(
                        "§cИгрок §f\"" + targetName + "\"§c не найден (он должен хотя бы раз зайти на сервер)."));
                return;
            }
            resolvedName = targetRecord.getName();
        }

        // The balance check comes after the target is resolved, so a failed lookup never costs
        // coins; removeCoins runs only after this check passes.
        if (!CoinsService.hasEnough(placer, amount)) {
            placer.sendSystemMessage(Component.literal(
                    "§cНедостаточно монет! Нужно §6" + amount
                            + "§c, у вас §6" + CoinsService.getBalance(placer) + "§c."));
            return;
        }

        CoinsService.removeCoins(placer, amount);
        // Placed amounts accumulate, so several players can stack bounties on the same target.
        targetRecord.addPlacedBounty(amount);
        registry.setDirty();

        placer.sendSystemMessage(Component.literal(
                "§aВы назначили награду §6" + amount + " §aмонет за голову §f"
                        + resolvedName + "§a. Всего заказано за него: §6"
                        + targetRecord.getPlacedBounty() + "§a монет."));
        // Only an online target gets a chat notice; an offline target sees the new total in the
        // list later.
        if (onlineTarget != null) {
            onlineTarget.sendSystemMessage(Component.literal(
                    "§eЗа вашу голову назначена награда! Игрок §f"
                            + placer.getGameProfile().getName() + "§e добавил §6"
                            + amount + " §eмонет. Всего: §6"
                            + targetRecord.getPlacedBounty() + "§e монет."));
        }

        CoinsMod.LOGGER.info("Bounty: игрок {} заказал награду {} монет за голову {}"
                        + " (итого заказано: {})",
                placer.getGameProfile().getName(), amount, resolvedName,
                targetRecord.getPlacedBounty());
        // Broadcast so that every client's list shows the new placed total at once.
        broadcastToAll(server);
    }

    /** Удалить записи об игроках, которые долго не заходили и сейчас не в сети. */
    public static void pruneOffline(MinecraftServer server) {
        BountyRegistry registry = BountyRegistry.get(server);
        long now = System.currentTimeMillis();
        // The predicate reports which UUIDs are connected now, so a player who is currently online
        // is never pruned, however old their last-seen time.
        registry.pruneOffline(now, OFFLINE_TIMEOUT_MILLIS, uuid ->
                server.getPlayerList().getPlayer(uuid) != null);
    }

    /**
     * Чит для отладки: оператор вручную выставляет таймер смерти на заданное кол-во часов.
     * Таким образом можно проверить, как растёт/сбрасывается бонус,
     * не убивая игрока по-настоящему. Возвращает текущую награду.
     */
    public static int debugSetHoursSinceDeath(ServerPlayer op, ServerPlayer target, long hoursSinceDeath) {
        BountyRegistry registry = BountyRegistry.get(op.server);
        long now = System.currentTimeMillis();
        BountyRecord record = registry.getOrCreate(
                target.getUUID(), target.getGameProfile().getName(), now);
        record.setName(target.getGameProfile().getName());
        record.touchSeen(now);

        // lastDeath сдвигается в прошлое на заданное число часов:
        // это позволяет и увеличивать, и сбрасывать таймер к нулю.
        long fakeLastDeath = now - TimeUnit.HOURS.toMillis(hoursSinceDeath);
        // Setting the death time into the past works in both directions. Example: 34 hours gives a
        // 15-coin bounty, and 0 restarts the timer as if the player had just died.
        record.resetDeathTimer(fakeLastDeath);
        registry.setDirty();

        CoinsMod.LOGGER.info("Bounty (debug/OP): {} вручную выставил таймер игрока {} на {} ч. без смерти",
                op.getGameProfile().getName(), target.getGameProfile().getName(), hoursSinceDeath);

        broadcastToAll(op.server);
        // Uses the same now that produced fakeLastDeath, so the return equals computeBounty for
        // exactly hoursSinceDeath hours.
        return computeBounty(fakeLastDeath, now);
    }

    /** Разослать актуальный список всем онлайн-игрокам. */
    public static void broadcastToAll(MinecraftServer server) {
        // The payload is built once and the same object is sent to each online player.
        BountyListPayload payload = buildListPayload(server);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }

    /** Отправить список одному игроку. */
    public static void sendTo(ServerPlayer player) {
        // Builds the list the same way as broadcastToAll, so one player receives exactly what
        // everyone else is sent.
        PacketDistributor.sendToPlayer(player, buildListPayload(player.server));
    }

    /**
     * Makes one entry per registry record, whether the player is online or offline, and sets the
     * online flag from the current player list.
     */
    private static BountyListPayload buildListPayload(MinecraftServer server) {
        // A single timestamp is used for every entry, so all bounties and hour counts in one list
        // are computed at the same moment.
        long now = System.currentTimeMillis();
        BountyRegistry registry = BountyRegistry.get(server);
        ArrayList<BountyListPayload.Entry> entries = new ArrayList<>();
        for (BountyRecord record : registry.all()) {
            boolean online = server.getPlayerList().getPlayer(record.getUuid()) != null;
            int bounty = computeBounty(record.getLastDeathMillis(), now);
            long hours = hoursSinceDeath(record.getLastDeathMillis(), now);
            long placed = record.getPlacedBounty();
            entries.add(new BountyListPayload.Entry(
                    record.getUuid(), record.getName(), bounty, hours, online, placed));
        }
        // Сортировка по убыванию суммарной награды.
        entries.sort((a, b) -> Long.compare(b.bounty() + b.placedBounty(),
                a.bounty() + a.placedBounty()));
        // The list is ordered by time-based plus placed bounty, highest first. Example: 15 + 100
        // ranks above 45 + 0. List.sort is stable, so ties keep registry order.
        return new BountyListPayload(entries);
    }
}
