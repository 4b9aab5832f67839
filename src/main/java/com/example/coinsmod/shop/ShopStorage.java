/*
 * Keeps the shop's listings in memory and persists them to a JSON file under the world folder.
 * load resets the list and reads the file through Dto objects, while every change made through
 * add, remove or purgeEmpty queues a snapshot write on the single IO thread. Each write goes to a
 * temporary file first, which is then moved over the real one. load must run first, since it sets
 * the file path that writes need.
 */
package com.example.coinsmod.shop;

import com.example.coinsmod.CoinsMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Хранилище аукциона с сохранением в файл.
 * <ul>
 *   <li>Поддержка NBT-данных предметов (stackData)</li>
 *   <li>Неблокирующее сохранение (отдельный поток)</li>
 *   <li>Атомарная запись (tmp → rename)</li>
 * </ul>
 */
public final class ShopStorage {

    /**
     * Pretty printing writes one field per line, so the saved file stays readable by hand.
     */
    private static final Gson   GSON  = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The TypeToken keeps the generic element type, so Gson builds Dto objects rather than generic
     * maps.
     */
    private static final Type   LIST_TYPE = new TypeToken<List<Dto>>() {}.getType();

    /**
     * One worker thread runs the writes in submission order, so the latest snapshot is always the
     * last one written. It is a daemon so it never holds the JVM open; a queued write may not run
     * at exit, while saveSync waits for its own write and those queued before it.
     */
    private static final ExecutorService IO_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "coinsmod-shop-io");
        t.setDaemon(true);
        return t;
    });

    /**
     * Copy-on-write lets snapshots and lookups iterate while other threads add or remove, without
     * ConcurrentModificationException.
     */
    private static final List<ShopListing> LISTINGS = new CopyOnWriteArrayList<>();
    /**
     * Stays null until load runs, and writes are skipped while it is null.
     */
    private static Path filePath;

    private ShopStorage() { }

    // ============================================================
    //  Инициализация
    // ============================================================

    public static void load(MinecraftServer server) {
        Path dir = server.getWorldPath(LevelResource.ROOT).resolve("coinsmod");
        filePath = dir.resolve("shop.json");
        // Cleared before reading, so a reload does not duplicate listings. The list stays empty
        // when the file is missing or fails to parse.
        LISTINGS.clear();

        try {
            Files.createDirectories(dir);
            if (!Files.exists(filePath)) {
                CoinsMod.LOGGER.info("Файл магазина не найден, создаём новый: {}", filePath);
                return;
            }
            try (BufferedReader reader = Files.newBufferedReader(filePath, StandardCharsets.UTF_8)) {
                List<Dto> dtos = GSON.fromJson(reader, LIST_TYPE);
                if (dtos != null) {
                    for (Dto dto : dtos) {
                        // Entries with no item id, or with zero or negative counts, are dropped
                        // and disappear on the next save.
                        if (dto.itemId != null && dto.count > 0) {
                            LISTINGS.add(dto.toListing());
                        }
                    }
                }
            }
            CoinsMod.LOGGER.info("Магазин: загружено {} лотов из {}",
                    LISTINGS.size(), filePath);
        } catch (IOException | JsonParseException e) {
            CoinsMod.LOGGER.error("Не удалось загрузить данные магазина", e);
        }
    }

    // ============================================================
    //  Сохранение
    // ============================================================

    /** Синхронное сохранение. */
    public static void saveSync() {
        // Runs on the IO thread after the writes queued before it, so no older snapshot lands later.
        ArrayList<ShopListing> snapshot = new ArrayList<>(LISTINGS);
        try {
            // get() blocks the caller until this write finishes. IO errors are logged inside
            // writeToDisk, so they do not surface here.
            IO_EXECUTOR.submit(() -> writeToDisk(snapshot)).get();
        } catch (InterruptedException | ExecutionException e) {
            CoinsMod.LOGGER.error("Не удалось сохранить данные магазина", e);
        }
    }

    /** Асинхронное сохранение. */
    public static void saveAsync() {
        // The copy is taken on the caller's thread, so the write reflects the list as of this call
        // even if it changes before the write runs.
        ArrayList<ShopListing> snapshot = new ArrayList<>(LISTINGS);
        IO_EXECUTOR.execute(() -> writeToDisk(snapshot));
    }

    private static void writeToDisk(List<ShopListing> snapshot) {
        if (filePath == null) return;
        List<Dto> dtos = snapshot.stream().map(Dto::from).toList();
        try {
            Files.createDirectories(filePath.getParent());
            // The temp file sits in the same directory as the target, for example shop.json.tmp
            // next to shop.json, so the move can be atomic.
            Path tmp = filePath.resolveSibling(filePath.getFileName().toString() + ".tmp");
            try (BufferedWriter writer = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
                GSON.toJson(dtos, LIST_TYPE, writer);
            }
            // With ATOMIC_MOVE, readers see either the old file or the new one. If the filesystem
            // cannot move atomically, Files.move throws an IOException, which is logged, and the
            // old file stays.
            Files.move(tmp, filePath,
                    StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            CoinsMod.LOGGER.error("Не удалось сохранить данные магазина", e);
        }
    }

    // ============================================================
    //  Доступ
    // ============================================================

    public static List<ShopListing> getAll() {
        // The returned view tracks later changes but rejects modification through it.
        return Collections.unmodifiableList(LISTINGS);
    }

    public static void add(ShopListing listing) {
        LISTINGS.add(listing);
        saveAsync();
    }

    public static void remove(ShopListing listing) {
        LISTINGS.remove(listing);
        saveAsync();
    }

    public static ShopListing findById(UUID listingId) {
        for (ShopListing l : LISTINGS) {
            if (l.getListingId().equals(listingId)) return l;
        }
        return null;
    }

    /**
     * Находит существующий лот, в который можно слить новый.
     * Совпадение по: продавец, item id, цена за стак, NBT.
     */
    public static ShopListing findMergeable(UUID ownerUUID, String itemId,
                                            long stackPrice, String stackData) {
        // A listing with no owner never matches, so ownerless listings are never merged into.
        if (ownerUUID == null) return null;
        for (ShopListing l : LISTINGS) {
            if (ownerUUID.equals(l.getOwnerUUID())
                    && itemId.equals(l.getItemId())
                    && stackPrice == l.getStackPrice()
                    && Objects.equals(stackData, l.getStackData())) {
                return l;
            }
        }
        return null;
    }

    /** Удаляет пустые лоты из хранилища. */
    public static void purgeEmpty() {
        // Saves only when at least one listing was actually removed.
        boolean changed = LISTINGS.removeIf(ShopListing::isEmpty);
        if (changed) saveAsync();
    }

    // ============================================================
    //  DTO
    // ============================================================

    private static class Dto {
        /**
         * Fields map to JSON keys by name, and UUIDs are kept as strings.
         */
        String listingId;
        String itemId;
        String stackData;
        int    count;
        long   stackPrice;
        int    stackSize;
        long   unitPriceMilli;
        long   fractionalRemainderMilli;
        String ownerUUID;
        String ownerName;

        static Dto from(ShopListing l) {
            Dto d = new Dto();
            d.listingId = l.getListingId().toString();
            d.itemId    = l.getItemId();
            d.stackData = l.getStackData();
            d.count     = l.getCount();
            d.stackPrice = l.getStackPrice();
            d.stackSize  = l.getStackSize();
            d.unitPriceMilli       = l.getUnitPriceMilli();
            d.fractionalRemainderMilli = l.getFractionalRemainderMilli();
            // A null owner becomes a null field, which Gson omits from the output by default.
            d.ownerUUID = l.getOwnerUUID() != null ? l.getOwnerUUID().toString() : null;
            d.ownerName = l.getOwnerName();
            return d;
        }

        ShopListing toListing() {
            UUID id;
            // A missing or malformed id gets a fresh random UUID, so that listing's id changes on
            // every load until it is saved.
            try { id = UUID.fromString(listingId); }
            catch (Exception e) { id = UUID.randomUUID(); }

            UUID owner = null;
            if (ownerUUID != null) {
                // An unparseable owner id is left null, so findMergeable never merges into that
                // listing.
                try { owner = UUID.fromString(ownerUUID); }
                catch (Exception ignored) { }
            }
            int    size  = stackSize > 0 ? stackSize : 64;
            // Falls back to the whole-coin part of the unit price times the stack size. For
            // example, unitPriceMilli 2500 with stackSize 0 gives size 64 and stack 2 × 64 = 128.
            long   stack = stackPrice > 0 ? stackPrice
                    : (unitPriceMilli / 1000) * size;
            // When no positive unit price was stored, it is recomputed from the stack price and
            // size chosen above.
            long   unit  = unitPriceMilli > 0 ? unitPriceMilli
                    : ShopListing.computeUnitPriceMilli(stack, size);

            return new ShopListing(id, itemId, count, stack, size, unit,
                    fractionalRemainderMilli, owner, ownerName, stackData);
        }
    }
}
