/*
 * Runs the shop's server-side trading: a player lists the stack held in the main hand, buyers
 * purchase single units, a stack or a chosen quantity, and owners or operators withdraw listings.
 * Listings are kept in ShopStorage and hold a one-item encoded template, a count, a per-stack
 * price and a per-unit price in thousandths of a coin (milli-coins). A purchase prices the
 * quantity together with the listing's carried fractional remainder, checks coins and inventory
 * room, hands over the items, takes whole coins, shrinks or removes the listing, then pays the
 * owner at once or through PendingEarnings.
 */
package com.example.coinsmod.shop;

import com.example.coinsmod.CoinsMod;
import com.example.coinsmod.CoinsService;
import com.example.coinsmod.util.CoinFormat;

import java.util.ArrayList;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Бизнес-логика торгового зала. Порядок покупки: сначала выдаём предмет, потом
 * списываем монеты, потом уменьшаем остаток. Возврат предмета проверяет свободное место.
 */
public final class ShopManager {

    /**
     * All entry points are static, so the class is never instantiated.
     */
    private ShopManager() {}

    /** Продавец выставляет на продажу то, что держит в основной руке. */
    public static void sellHeldItem(ServerPlayer player, long stackPrice) {
        // Bad input is rejected before the inventory is touched, so a failed command changes
        // nothing.
        if (stackPrice <= 0) {
            player.sendSystemMessage(Component.literal("§cЦена должна быть больше нуля."));
            return;
        }
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty()) {
            player.sendSystemMessage(Component.literal("§cВозьмите в руку предмет, который хотите продать."));
            return;
        }
        // An item missing from the registry comes back as null or as the registry's default key,
        // and it is refused because it could not be looked up again on purchase.
        ResourceLocation registryName = BuiltInRegistries.ITEM.getKey(held.getItem());
        if (registryName == null || registryName.equals(BuiltInRegistries.ITEM.getDefaultKey())) {
            player.sendSystemMessage(Component.literal("§cЭтот предмет нельзя продать (некорректный идентификатор)."));
            return;
        }

        int count = held.getCount();
        if (count <= 0) {
            player.sendSystemMessage(Component.literal("§cНечего продавать."));
            return;
        }

        // Clamping to at least 1 means the per-unit price calculation and the stored stack size
        // never see a zero stack size.
        int stackSize = Math.max(1, held.getMaxStackSize());
        // Точная цена за единицу в милли-монетах
        long unitPriceMilli = ShopListing.computeUnitPriceMilli(stackPrice, stackSize);

        // Забираем стак из инвентаря продавца и для него же заводим/находим лот
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);

        // By this point the hand is already empty. The template is encoded from a one-item copy so
        // the listing's count alone tracks quantity. A null encoding puts the whole original stack
        // back in the hand.
        String itemId = registryName.toString();
        String stackData = ShopItemStackCodec.encode(held.copyWithCount(1), player.registryAccess());
        if (stackData == null) {
            // Не удалось заархивировать NBT — возвращаем продавцу стак целиком
            player.sendSystemMessage(Component.literal("§cНе удалось сохранить данные этого предмета для магазина."));
            player.setItemInHand(InteractionHand.MAIN_HAND, held);
            return;
        }

        // Есть ли уже лот того же типа, с той же ценой за стак и NBT — от этого же продавца
        ShopListing same = ShopStorage.findMergeable(player.getUUID(), itemId, stackPrice, stackData);
        // A listing merges only when the seller, item id, per-stack price and encoded data all
        // match. For example, listing 16 more of an identical item at the same price raises an
        // existing count of 32 to 48 instead of creating a second listing.
        if (same != null) {
            same.incrementCount(count);
            ShopStorage.saveAsync();
            player.sendSystemMessage(Component.literal("§aДобавлено §f" + count + "x " + held.getHoverName().getString()
                    + "§a к существующему лоту по §6" + stackPrice + "§a/стак (§6"
                    + CoinFormat.formatMilli(unitPriceMilli) + "§a/шт.). §7Теперь на складе: "
                    + same.getCount() + " шт."));
            CoinsMod.LOGGER.info("Игрок {} добавил {}x{} к существующему лоту {} (итого {} шт.)",
                    player.getGameProfile().getName(), count, itemId, same.getListingId(), same.getCount());
            return;
        }

        // Создаём новый лот
        ShopListing listing = new ShopListing(UUID.randomUUID(), itemId, count, stackPrice,
                stackSize, unitPriceMilli, player.getUUID(), player.getGameProfile().getName(),
                stackData);
        // Each new listing gets a random id, which the buy and cancel methods later use to find it
        // again.
        ShopStorage.add(listing);

        player.sendSystemMessage(Component.literal("§aВы выставили на продажу §f" + count + "x "
                + held.getHoverName().getString() + "§a по §6" + stackPrice
                + "§a/стак §7(" + CoinFormat.formatMilli(unitPriceMilli)
                + " монет/шт. при поштучной покупке). Монеты будут начисляться по мере покупок."));
        CoinsMod.LOGGER.info("Игрок {} выставил на продажу {}x{} по {} монет/стак ({} милли-монет/шт, лот {})",
                player.getGameProfile().getName(), count, itemId, stackPrice, unitPriceMilli, listing.getListingId());
    }

    /** Покупатель покупает одну единицу из лота. */
    public static void buyOne(ServerPlayer buyer, UUID listingId) {
        // Delegates with quantity 1, so all checks and the remainder accounting are the same as
        // for larger purchases.
        buyQuantity(buyer, listingId, 1);
    }

    /**
     * Покупатель покупает полный стак (или сколько осталось, если в лоте меньше).
     */
    public static void buyStack(ServerPlayer buyer, UUID listingId) {
        // Looked up here only to size the purchase; buyQuantity fetches the listing again and
        // repeats every check.
        ShopListing listing = ShopStorage.findById(listingId);
        if (listing == null || listing.isEmpty()) {
            buyer.sendSystemMessage(Component.literal("§cЭтот товар уже раскуплен или снят с продажи."));
            return;
        }
        // Caps the request at what is left, for example a stack size of 64 and a count of 10 gives
        // 10.
        int quantity = Math.min(listing.getStackSize(), listing.getCount());
        buyQuantity(buyer, listingId, quantity);
    }

    /**
     * Покупатель покупает заданное количество. Стоимость считается в милли-монетах;
     * списывается целая часть, а дробный остаток сохраняется в лоте и учитывается
     * при следующей покупке, поэтому стоимость накапливается точно. Если целая часть
     * равна нулю, покупка проходит бесплатно.
     */
    public static void buyQuantity(ServerPlayer buyer, UUID listingId, int quantity) {
        ShopListing listing = ShopStorage.findById(listingId);
        if (listing == null || listing.isEmpty()) {
            buyer.sendSystemMessage(Component.literal("§cЭтот товар уже раскуплен или снят с продажи."));
            return;
        }
        // A quantity of zero or below ends up here and is refused like an empty listing.
        int actualQuantity = Math.min(quantity, listing.getCount());
        if (actualQuantity <= 0) {
            buyer.sendSystemMessage(Component.literal("§cЭтот товар уже раскуплен или снят с продажи."));
            return;
        }

        // Listings with a null owner belong to the server, so any player may buy them.
        if (listing.getOwnerUUID() != null && listing.getOwnerUUID().equals(buyer.getUUID())) {
            buyer.sendSystemMessage(Component.literal("§cНельзя купить собственный товар."));
            return;
        }

        // Точный расчёт цены с учётом дробного остатка лота
        long totalMilli = listing.getUnitPriceMilli() * actualQuantity
                + listing.getFractionalRemainderMilli();
        // Example: a unit price of 156 milli, quantity 3 and a carried remainder of 600 give 468 +
        // 600 = 1068. The buyer pays 1 coin and 68 milli carry over to the next purchase.
        long totalPrice = totalMilli / 1000L;
        long newRemainder = totalMilli % 1000L;

        // Only whole coins are checked, so a total under 1000 milli passes with a price of 0.
        if (!CoinsService.hasEnough(buyer, totalPrice)) {
            buyer.sendSystemMessage(Component.literal("§cНедостаточно монет! Нужно §6"
                    + totalPrice + "§c, у вас §6" + CoinsService.getBalance(buyer) + "§c."));
            return;
        }

        // 1. Складываем предметы в инвентарь покупателя с сохранением его NBT
        ItemStack storedStack = listing.getStackData() != null
                ? ShopItemStackCodec.decode(listing.getStackData(), buyer.registryAccess())
                : ItemStack.EMPTY;
        // If there is no saved data or decoding yields nothing, a bare item is built from the id.
        // An id that no longer resolves removes the listing before any coins or items move.
        if (storedStack.isEmpty()) {
            Optional<Item> itemOpt = resolveItem(listing.getItemId());
            if (itemOpt.isEmpty()) {
                buyer.sendSystemMessage(Component.literal("§cОшибка: предмет из этого лота больше не существует. Лот удалён."));
                ShopStorage.remove(listing);
                CoinsMod.LOGGER.warn("Лот {} ссылается на несуществующий предмет {} — удалён", listing.getListingId(), listing.getItemId());
                return;
            }
            storedStack = new ItemStack(itemOpt.get());
        }

        // The quantity is split into stacks no larger than the item's maximum, so 100 units of a
        // 64-item stack become parts of 64 and 36.
        int maxStack = Math.max(1, storedStack.getMaxStackSize());
        ArrayList<ItemStack> toGiveStacks = new ArrayList<>();
        int remaining = actualQuantity;
        while (remaining > 0) {
            int part = Math.min(maxStack, remaining);
            ItemStack s = storedStack.copy();
            s.setCount(part);
            toGiveStacks.add(s);
            remaining -= part;
        }
        // The room check runs before anything is given, so a full inventory leaves coins and the
        // listing untouched.
        if (!hasRoomFor(buyer, storedStack, actualQuantity)) {
            buyer.sendSystemMessage(Component.literal("§cВ инвентаре нет места. Освободите слот и попробуйте снова."));
            return;
        }
        for (ItemStack s : toGiveStacks) {
            ItemStack give = s.copy();
            // add leaves any part it could not place in the stack, and that leftover is dropped at
            // the buyer's feet rather than lost.
            if (!buyer.getInventory().add(give) && !give.isEmpty()) {
                buyer.drop(give, false);
            }
        }

        // 2. Списываем монеты (целое число)
        if (totalPrice > 0) {
            // Coins are taken only after the items are handed over, which is the order stated for
            // purchases.
            CoinsService.removeCoins(buyer, totalPrice);
        }

        // 3. Уменьшаем лот и обновляем остаток дробной части
        listing.setFractionalRemainderMilli(newRemainder);
        // The remainder is stored before the count drops. An emptied listing is removed, and one
        // with stock left is saved asynchronously.
        listing.decrementCount(actualQuantity);
        if (listing.isEmpty()) {
            ShopStorage.remove(listing);
        } else {
            ShopStorage.saveAsync();
        }

        // 4. Зачисляем монеты продавцу (или откладываем, если он оффлайн)
        if (totalPrice > 0) {
            // The owner gets exactly what the buyer paid; the milli remainder stays with the
            // listing.
            payOwner(buyer.getServer(), listing.getOwnerUUID(), listing.getOwnerName(), totalPrice);
        }

        String itemName = storedStack.getHoverName().getString();
        if (totalPrice > 0) {
            buyer.sendSystemMessage(Component.literal("§aВы купили §f" + actualQuantity
                    + "x " + itemName + " §aза §6" + totalPrice + " §aмонет."));
        } else {
            buyer.sendSystemMessage(Component.literal("§aВы купили §f" + actualQuantity
                    + "x " + itemName + " §aбесплатно §7(цена меньше 1 монеты, накапливается в остаток лота)."));
        }
        CoinsMod.LOGGER.info("Игрок {} купил {}x{} за {} монет у {} (лот {}, остаток лота теперь {} милли-монет)",
                buyer.getGameProfile().getName(), actualQuantity, listing.getItemId(),
                totalPrice, listing.getOwnerName() != null ? listing.getOwnerName() : "сервера",
                listing.getListingId(), newRemainder);
    }

    private static void payOwner(MinecraftServer server, UUID ownerUUID, String ownerName, long amount) {
        // A null owner means nobody is paid, so coins spent on server listings simply leave
        // circulation.
        if (ownerUUID == null) return; // товар принадлежал серверу
        // The lookup finds only online players; anyone else is paid later through PendingEarnings
        // on the next login.
        ServerPlayer owner = server.getPlayerList().getPlayer(ownerUUID);
        if (owner != null) {
            CoinsService.addCoins(owner, amount);
            owner.sendSystemMessage(Component.literal("§aВаш товар в магазине купили! Начислено §6" + amount + " §aмонет."));
        } else {
            // Владелец оффлайн — копим: выплата придёт при следующем входе на сервер.
            PendingEarnings.add(ownerUUID, amount);
            CoinsMod.LOGGER.info("Владелец {} оффлайн — {} монет отложено до следующего входа", ownerName, amount);
        }
    }

    /** Снять товар с продажи. Возвращает предметы владельцу, если лот его. */
    public static void cancelListing(ServerPlayer player, UUID listingId, boolean isOp) {
        ShopListing listing = ShopStorage.findById(listingId);
        if (listing == null) {
            player.sendSystemMessage(Component.literal("§cЛот не найден (уже удалён или раскуплен)."));
            return;
        }
        // Operators may cancel any listing, but items are only returned when the owner cancels it.
        boolean isOwner = listing.getOwnerUUID() != null && listing.getOwnerUUID().equals(player.getUUID());
        if (!isOwner && !isOp) {
            player.sendSystemMessage(Component.literal("§cВы не можете снять с продажи чужой лот."));
            return;
        }

        // Восстанавливаем стак с сохранённым NBT (или пытаемся по itemId)
        ItemStack storedStack = listing.getStackData() != null
                ? ShopItemStackCodec.decode(listing.getStackData(), player.registryAccess())
                : ItemStack.EMPTY;
        // This uses the same fallback as purchase: the saved data first, then a bare item from the
        // id. An unresolved id leaves the stack empty and nothing is returned.
        if (storedStack.isEmpty()) {
            Optional<Item> itemOpt = resolveItem(listing.getItemId());
            if (itemOpt.isPresent()) {
                storedStack = new ItemStack(itemOpt.get());
            }
        }

        // Возвращаем предметы владельцу (только если он снимает сам)
        boolean returnToInventory = isOwner && !storedStack.isEmpty();
        if (returnToInventory) {
            ItemStack toGive = storedStack.copy();
            toGive.setCount(listing.getCount());
            // Without room the method returns before removal, so the listing stays for sale and
            // can be withdrawn later.
            if (!hasRoomFor(player, storedStack, listing.getCount())) {
                player.sendSystemMessage(Component.literal("§cВ инвентаре недостаточно места, чтобы забрать товар."));
                return;
            }
            if (!player.getInventory().add(toGive) && !toGive.isEmpty()) {
                player.drop(toGive, false);
            }
            player.sendSystemMessage(Component.literal("§aЛот снят с продажи, непроданный остаток ("
                    + listing.getCount() + " шт.) возвращён в инвентарь."));
        } else if (isOwner) {
            player.sendSystemMessage(Component.literal("§eЛот снят с продажи (предмет более не существует в реестре)."));
        } else {
            player.sendSystemMessage(Component.literal("§eЛот игрока " + listing.getOwnerName() + " снят с продажи (админ-действие)."));
        }

        // The listing is removed in all three branches, including an operator's cancel, where the
        // remaining items are not handed to anyone.
        ShopStorage.remove(listing);
        CoinsMod.LOGGER.info("Лот {} ({}x{}) снят с продажи игроком {}{}",
                listing.getListingId(), listing.getCount(), listing.getItemId(), player.getGameProfile().getName(),
                isOwner ? "" : " (OP)");
    }

    /** Проверяет, поместится ли заданное количество предметов в основной инвентарь. */
    private static boolean hasRoomFor(ServerPlayer player, ItemStack stack, int quantity) {
        Inventory inv = player.getInventory();
        // Every slot's capacity is judged by the listed item's maximum stack size, since only
        // empty slots or slots with the same item and components can take it.
        int maxStack = Math.max(1, stack.getMaxStackSize());
        long room = 0;
        // Only the main inventory slots are counted, and the loop stops as soon as enough room is
        // found. Example: 100 items of a 64-item stack need one empty slot (64) plus matching
        // slots with 36 free, or another empty slot.
        for (int i = 0; i < Inventory.INVENTORY_SIZE && room < quantity; i++) {
            ItemStack slot = inv.getItem(i);
            if (slot.isEmpty()) {
                room += maxStack;
            } else if (ItemStack.isSameItemSameComponents(slot, stack)) {
                room += Math.max(0, maxStack - slot.getCount());
            }
        }
        return room >= quantity;
    }

    private static Optional<Item> resolveItem(String itemId) {
        try {
            // A malformed id makes parse throw, which is turned into an empty result. A
            // well-formed but unregistered id gives an empty Optional from the registry.
            ResourceLocation id = ResourceLocation.parse(itemId);
            return BuiltInRegistries.ITEM.getOptional(id);
        } catch (Exception e) {
            return Optional.empty();
        }
    }
}
