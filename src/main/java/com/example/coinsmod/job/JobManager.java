/*
 * Runs the job cycle on data held in each player's IPlayerCoins capability: an active job id plus
 * a progress count. selectJob starts a job only while no id is set, submitItems pulls matching
 * items from the inventory and pays the reward once the target is reached, and abandonJob drops
 * the job. Completion and abandonment both clear the id and zero the progress. Each path that
 * changes state ends with syncToClient, which sends the id and progress in a JobStatusPayload.
 */
package com.example.coinsmod.job;

import com.example.coinsmod.CoinsMod;
import com.example.coinsmod.CoinsService;
import com.example.coinsmod.capability.IPlayerCoins;
import com.example.coinsmod.capability.ModCapabilities;
import com.example.coinsmod.network.JobStatusPayload;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Управление заданиями игроков.
 *
 * Логика:
 *  - selectJob() — игрок берёт задание (если ещё нет активного).
 *  - abandonJob() — игрок отказывается (прогресс сбрасывается).
 *  - submitItems() — игрок сдаёт подходящие предметы из инвентаря;
 *    прогресс увеличивается. При достижении цели задание выполнено,
 *    игрок получает монеты, а активное задание сбрасывается.
 */
public final class JobManager {

    private JobManager() {}

    /**
     * Выбирает задание. Сообщает об ошибке и ничего не меняет, если
     * у игрока уже есть активное задание.
     */
    public static void selectJob(ServerPlayer player, JobType job) {
        IPlayerCoins data = ModCapabilities.get(player);
        // A null id means no job. An existing job is never overwritten, so the player must finish
        // or abandon it first.
        if (data.getActiveJobId() != null) {
            player.sendSystemMessage(Component.literal("§eУ вас уже есть активное задание. Сначала завершите его."));
            return;
        }
        data.setActiveJobId(job.getId());
        data.setJobProgress(0);
        player.sendSystemMessage(Component.literal("§aВы выбрали профессию §f\"" + job.getDisplayName() + "\"§a: §7" + job.getDescription()));
        CoinsMod.LOGGER.info("Игрок {} выбрал профессию {}", player.getGameProfile().getName(), job.getId());
        syncToClient(player);
    }

    public static void abandonJob(ServerPlayer player) {
        IPlayerCoins data = ModCapabilities.get(player);
        // With no active job this returns without a message or a client sync.
        if (data.getActiveJobId() == null) return;
        
        // Логируем отказ
        CoinsMod.LOGGER.info("Игрок {} отказался от профессии {}", player.getGameProfile().getName(), data.getActiveJobId());
        
        data.setActiveJobId(null);
        data.setJobProgress(0);
        syncToClient(player);
    }

    /**
     * Сдаёт все подходящие предметы из инвентаря игрока до достижения цели.
     */
    public static void submitItems(ServerPlayer player) {
        IPlayerCoins data = ModCapabilities.get(player);
        String jobId = data.getActiveJobId();
        if (jobId == null) {
            player.sendSystemMessage(Component.literal("§eУ вас нет активного задания."));
            return;
        }

        JobType job = JobType.byId(jobId);
        // A stored id that matches no JobType is cleared and synced instead of being reported to
        // the player.
        if (job == null) {
            // Защита от битого id
            data.setActiveJobId(null);
            data.setJobProgress(0);
            syncToClient(player);
            return;
        }

        // Only the shortfall is requested. For MINER (target 384) with progress 300, required is
        // 84, so any extra cobblestone stays in the inventory.
        int required = job.getTargetCount() - data.getJobProgress();
        // Progress at or past the target is normally cleared on completion, so this case returns
        // silently.
        if (required <= 0) return;

        Inventory inv = player.getInventory();
        int submitted = consumeMatching(inv, job, required);
        if (submitted <= 0) {
            player.sendSystemMessage(Component.literal("§cУ вас нет подходящих предметов для сдачи по заданию \"" + job.getDisplayName() + "\"."));
            return;
        }

        int newProgress = data.getJobProgress() + submitted;
        data.setJobProgress(newProgress);
        CoinsMod.LOGGER.info("Игрок {} сдал {} предметов по заданию {} (прогресс {}/{})", 
            player.getGameProfile().getName(), submitted, job.getId(), newProgress, job.getTargetCount());

        // The job is cleared before the reward is added, and each completed submission calls
        // addBalance exactly once with rewardCoins.
        if (newProgress >= job.getTargetCount()) {
            // Задание выполнено
            data.setActiveJobId(null);
            data.setJobProgress(0);
            CoinsService.addBalance(player, job.getRewardCoins());

            player.sendSystemMessage(Component.literal(
                "§aЗадание §f\"" + job.getDisplayName() + "\" §aвыполнено! Награда: §6" + job.getRewardCoins() + " §aмонет. Можно выбрать новую профессию."
            ));
            CoinsMod.LOGGER.info("Игрок {} выполнил задание {} и получил {} монет", 
                player.getGameProfile().getName(), job.getId(), job.getRewardCoins());
        } else {
            player.sendSystemMessage(Component.literal(
                "§eСдано §f" + submitted + "§e. Прогресс: §f" + newProgress + "/" + job.getTargetCount()
            ));
        }
        syncToClient(player);
    }

    /**
     * Убирает до {@code needed} подходящих предметов из инвентаря.
     * Возвращает фактическое количество убранных предметов.
     */
    private static int consumeMatching(Inventory inv, JobType job, int needed) {
        // Slots are scanned in index order, and the loop stops as soon as the quota is met. Stacks
        // are shrunk in place, so the inventory changes directly. With needed 30 and slots holding
        // 20 cod and then 15 salmon, it takes 20 and 10 and returns 30; with only 12 fish it
        // returns 12.
        int remaining = needed;
        for (int i = 0; i < inv.getContainerSize() && remaining > 0; i++) {
            ItemStack stack = inv.getItem(i);
            if (!job.matches(stack)) continue;
            int toTake = Math.min(remaining, stack.getCount());
            stack.shrink(toTake);
            remaining -= toTake;
        }
        return needed - remaining;
    }

    public static void syncToClient(ServerPlayer player) {
        IPlayerCoins data = ModCapabilities.get(player);
        String jobId = data.getActiveJobId();
        // The payload sends an empty string in place of a null id.
        PacketDistributor.sendToPlayer(player, new JobStatusPayload(
            jobId == null ? "" : jobId,
            data.getJobProgress()
        ));
    }
}
