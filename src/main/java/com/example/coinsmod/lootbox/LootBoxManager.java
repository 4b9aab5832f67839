/*
 * Runs the paid case-opening flow: tryOpenCase checks the player, charges the price, rolls drops
 * from the cached recipe results, stores them as a pending reward and sends the drop list to the
 * client. The items are granted only later, either by claimReward with the matching reward id or
 * by checkTimeout forcing that claim once the timeout passes. PENDING_REWARDS holds at most one
 * entry per player and is the state every public method here shares; clearPendingReward drops an
 * entry without granting it.
 */
package com.example.coinsmod.lootbox;

import com.example.coinsmod.CoinsMod;
import com.example.coinsmod.CoinsService;
import com.example.coinsmod.network.CaseResultPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.PlayerMainInvWrapper;
import net.neoforged.neoforge.network.PacketDistributor;

public final class LootBoxManager {
    /**
     * Game ticks between the start of an opening and the forced claim; 300 ticks is 15 seconds at
     * the normal 20 ticks per second.
     */
    private static final long TIMEOUT_TICKS = 300L;
    /**
     * Keyed by player UUID; an entry's presence blocks that player from starting another opening.
     */
    private static final Map<UUID, PendingReward> PENDING_REWARDS = new HashMap<>();

    private LootBoxManager() {
    }

    public static LootBoxType getType(String id) {
        return LootBoxType.byId(id);
    }

    public static void tryOpenCase(ServerPlayer player, LootBoxType type, LootSource source) {
        if (PENDING_REWARDS.containsKey(player.getUUID())) {
            player.sendSystemMessage(Component.literal("§eДождитесь завершения открытия предыдущего кейса."));
            return;
        }

        long balance = CoinsService.getBalance(player);
        if (balance < type.getPrice()) {
            player.sendSystemMessage(Component.literal("§cНедостаточно монет! Нужно §6" + type.getPrice() + "§c, у вас §6" + balance + "§c."));
            return;
        }

        // The cache is rebuilt on every opening, before the charge, so the roll sees the current
        // recipe set.
        CraftableItemsRegistry.refresh(player.server);

        // The price is taken before rolling; if no drop can be generated it is added back just
        // below.
        CoinsService.addBalance(player, -type.getPrice());

        List<ItemStack> drops = rollDrops(type.getDistinctItemCount(), source);
        if (drops.isEmpty()) {
            CoinsService.addBalance(player, type.getPrice());
            player.sendSystemMessage(Component.literal("§cНе удалось сгенерировать награду (нет крафтовых предметов в реестре). Средства возвращены."));
            CoinsMod.LOGGER.error("Не удалось найти крафтовые предметы для источника {} в кейсе {}", source.getId(), type.getId());
            return;
        }

        String rewardId = UUID.randomUUID().toString();
        long startGameTime = player.level().getGameTime();

        // Copies are stored so the stacks sent to the client and the ones later granted are
        // separate objects.
        PENDING_REWARDS.put(player.getUUID(), new PendingReward(rewardId, drops.stream().map(ItemStack::copy).toList(), startGameTime));

        CoinsMod.LOGGER.info(
                "Игрок {} начал открытие кейса {} из источника {} (rewardId={})",
                player.getGameProfile().getName(),
                type.getId(),
                source.getId(),
                rewardId
        );

        List<CaseResultPayload.DropEntry> entries = drops.stream()
                .map(stack -> new CaseResultPayload.DropEntry(stack.copy()))
                .toList();

        // The client receives the rolled stacks with the reward id, and claimReward accepts only
        // this same id.
        PacketDistributor.sendToPlayer(player, new CaseResultPayload(type.getId(), rewardId, entries));
    }

    /**
     * Builds a pool of recipe results whose item namespace the source allows, then draws amount
     * stacks uniformly with replacement; because the pool keeps one entry per recipe, items with
     * more recipes are proportionally likelier. Returns an empty list when the pool is empty, and
     * fewer than amount stacks when the gun cap leaves nothing else to pick.
     */
    private static List<ItemStack> rollDrops(int amount, LootSource source) {
        List<ItemStack> pool = new ArrayList<>();
        for (ItemStack recipeResult : CraftableItemsRegistry.snapshotStacks()) {
            if (recipeResult.isEmpty()) {
                continue;
            }
            ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(recipeResult.getItem());
            if (isAllowedNamespace(source, itemId.getNamespace())) {
                pool.add(recipeResult.copy());
            }
        }

        if (pool.isEmpty()) {
            return List.of();
        }

        List<ItemStack> result = new ArrayList<>(amount);
        ThreadLocalRandom random = ThreadLocalRandom.current();

        int gunDrops = 0;
        for (int i = 0; i < amount; i++) {
            List<ItemStack> availablePool = pool;
            // After two stacks carrying a TACZ GunId, guns are filtered out for the remaining
            // picks; if the pool held only guns, the draw stops early with what it has.
            if (gunDrops >= 2) {
                availablePool = pool.stream().filter(stack -> !hasTaczGunId(stack)).toList();
                if (availablePool.isEmpty()) {
                    return result;
                }
            }

            ItemStack chosen = availablePool.get(random.nextInt(availablePool.size())).copy();
            if (hasTaczGunId(chosen)) {
                gunDrops++;
            }
            // Counts start from the recipe's output count and are clamped: ammo to 1..40, other
            // stackables to 1..min(10, max stack size), unstackables to 1; for example a recipe
            // giving 16 of an item that stacks to 64 yields 10.
            if (isTaczAmmo(chosen)) {
                chosen.setCount(Math.min(40, Math.max(1, chosen.getCount())));
            } else if (chosen.getMaxStackSize() > 1) {
                int maxCount = Math.max(1, Math.min(10, chosen.getMaxStackSize()));
                chosen.setCount(Math.min(maxCount, Math.max(1, chosen.getCount())));
            } else {
                chosen.setCount(1);
            }
            result.add(chosen);
        }
        return result;
    }

    private static boolean isTaczAmmo(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return "tacz".equals(id.getNamespace()) && "ammo".equals(id.getPath());
    }

    /**
     * A TACZ item counts as a gun only if its custom data holds a GunId key, so other TACZ items
     * never count toward the gun cap.
     */
    private static boolean hasTaczGunId(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (!"tacz".equals(id.getNamespace())) {
            return false;
        }
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        return customData != null && !customData.isEmpty() && customData.contains("GunId");
    }

    private static boolean isAllowedNamespace(LootSource source, String namespace) {
        // The Create source accepts four namespaces; every other source accepts exactly its own
        // stored namespace.
        if (source == LootSource.CREATE) {
            return "create".equals(namespace) || "create_aeronautics".equals(namespace) || "aeronautics".equals(namespace) || "simulated".equals(namespace);
        }
        return source.getNamespace().equals(namespace);
    }

    /**
     * Ignores calls with no pending reward or a different id; the entry is removed before any item
     * is given, so a repeated claim with the same id grants nothing.
     */
    public static void claimReward(ServerPlayer player, String rewardId) {
        PendingReward pending = PENDING_REWARDS.get(player.getUUID());
        if (pending == null || !pending.rewardId().equals(rewardId)) {
            return;
        }

        PENDING_REWARDS.remove(player.getUUID());

        List<String> parts = new ArrayList<>();
        for (ItemStack stack : pending.drops()) {
            parts.add(stack.getHoverName().getString() + " x" + stack.getCount());
            giveOrDrop(player, stack.copy());
        }

        player.sendSystemMessage(Component.literal("§6Вы получили: §f" + String.join("§7, §f", parts)));

        CoinsMod.LOGGER.info(
                "Игроку {} выдана награда кейса (rewardId={})",
                player.getGameProfile().getName(),
                rewardId
        );
    }

    private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
        // Inserts into the main inventory slots, merging into existing stacks first; whatever does
        // not fit is dropped in the world.
        ItemStack remainder = ItemHandlerHelper.insertItemStacked(new PlayerMainInvWrapper(player.getInventory()), stack, false);
        if (!remainder.isEmpty()) {
            dropNearPlayer(player, remainder);
        }
    }

    private static void dropNearPlayer(ServerPlayer player, ItemStack stack) {
        RandomSource random = player.getRandom();
        // Places the stack at a random point on a ring 1 to 2 blocks from the player, a quarter
        // block above their feet.
        double angle = random.nextDouble() * Math.PI * 2.0D;
        double radius = 1.0D + random.nextDouble();

        double x = player.getX() + Math.cos(angle) * radius;
        double y = player.getY() + 0.25D;
        double z = player.getZ() + Math.sin(angle) * radius;

        ItemEntity itemEntity = new ItemEntity(player.level(), x, y, z, stack);
        itemEntity.setDefaultPickUpDelay();
        player.level().addFreshEntity(itemEntity);

        CoinsMod.LOGGER.info(
                "Инвентарь игрока {} переполнен, {} x{} выброшен рядом с игроком",
                player.getGameProfile().getName(),
                BuiltInRegistries.ITEM.getKey(stack.getItem()),
                stack.getCount()
        );
    }

    public static void forceCompleteForPlayer(ServerPlayer player) {
        PendingReward pending = PENDING_REWARDS.get(player.getUUID());
        if (pending == null) {
            return;
        }
        CoinsMod.LOGGER.warn(
                "Принудительное завершение кейса для {} (rewardId={}) — прокрутка была прервана",
                player.getGameProfile().getName(),
                pending.rewardId()
        );
        // The stored id is passed back, so the claim always matches and grants the reward.
        claimReward(player, pending.rewardId());
    }

    public static void checkTimeout(ServerPlayer player) {
        PendingReward pending = PENDING_REWARDS.get(player.getUUID());
        if (pending == null) {
            return;
        }
        // Example: an opening started at game time 1000 is forced on the first check at 1301 or
        // later, since exactly 300 elapsed ticks is not over the limit.
        long elapsed = player.level().getGameTime() - pending.startGameTime();
        if (elapsed > TIMEOUT_TICKS) {
            forceCompleteForPlayer(player);
        }
    }

    /**
     * Removes the pending entry without granting its items, and the charged price is not refunded
     * here.
     */
    public static void clearPendingReward(UUID playerId) {
        PENDING_REWARDS.remove(playerId);
    }

    private record PendingReward(String rewardId, List<ItemStack> drops, long startGameTime) {
    }
}
