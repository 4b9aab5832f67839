/*
 * Keeps coin amounts owed to listing owners, keyed by player UUID, and persists them under the
 * world's coinsmod folder as a JSON object that maps UUID strings to amounts. load must run first:
 * it sets the file path and replaces the in-memory map, and until it runs, writes are skipped. add
 * and take change the shared concurrent map and queue a full snapshot write. saveSync queues one
 * more write and blocks until it finishes. One daemon thread performs all writes in submission
 * order, so the file ends up holding the most recently queued snapshot.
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
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

public final class PendingEarnings {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type MAP_TYPE =
            new TypeToken<Map<String, Long>>() {}.getType();

    /**
     * A single thread keeps snapshot writes from overlapping and applies them in order. As a
     * daemon thread, it does not keep the JVM running.
     */
    private static final ExecutorService IO_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "coinsmod-shop-earnings-io");
        t.setDaemon(true);
        return t;
    });

    private static final Map<UUID, Long> PENDING = new ConcurrentHashMap<>();
    private static Path filePath;

    private PendingEarnings() {}

    public static void load(MinecraftServer server) {
        Path dir = server.getWorldPath(LevelResource.ROOT).resolve("coinsmod");
        filePath = dir.resolve("shop_earnings.json");
        // Clearing before reading means a missing or unreadable file leaves no amounts from an
        // earlier load.
        PENDING.clear();
        try {
            Files.createDirectories(dir);
            if (!Files.exists(filePath)) return;
            try (BufferedReader reader = Files.newBufferedReader(filePath, StandardCharsets.UTF_8)) {
                Map<String, Long> raw = GSON.fromJson(reader, MAP_TYPE);
                if (raw != null) {
                    // Keys that are not valid UUID strings are dropped one at a time, without
                    // failing the whole load.
                    raw.forEach((uuidStr, amount) -> {
                        try {
                            PENDING.put(UUID.fromString(uuidStr), amount);
                        } catch (IllegalArgumentException ignored) {}
                    });
                }
            }
            CoinsMod.LOGGER.info("Магазин: загружено {} отложенных выплат владельцам лотов", PENDING.size());
        } catch (IOException | JsonParseException e) {
            CoinsMod.LOGGER.error("Не удалось загрузить отложенные выплаты магазина", e);
        }
    }

    public static void add(UUID ownerUUID, long amount) {
        // Zero and negative amounts are ignored, so add never creates an entry or lowers one.
        // Repeated adds for one owner are summed; for example, 5 then 7 gives 12.
        if (amount <= 0) return;
        PENDING.merge(ownerUUID, amount, Long::sum);
        saveAsync();
    }

    public static long take(UUID playerUUID) {
        // The entry is removed before it is checked, so a stored non-positive amount is also
        // discarded and reported as 0, with no save.
        Long amount = PENDING.remove(playerUUID);
        if (amount == null || amount <= 0) return 0L;
        saveAsync();
        return amount;
    }

    /**
     * Writes on the IO thread after the writes queued before it, and waits for it.
     */
    public static void saveSync() {
        // The snapshot is copied on the calling thread, so later changes to the map are not part
        // of this write.
        Map<UUID, Long> snapshot = new HashMap<>(PENDING);
        try {
            IO_EXECUTOR.submit(() -> writeToDisk(snapshot)).get();
        } catch (InterruptedException | ExecutionException e) {
            CoinsMod.LOGGER.error("Не удалось сохранить отложенные выплаты магазина", e);
        }
    }

    private static void saveAsync() {
        Map<UUID, Long> snapshot = new HashMap<>(PENDING);
        IO_EXECUTOR.execute(() -> writeToDisk(snapshot));
    }

    private static void writeToDisk(Map<UUID, Long> snapshot) {
        if (filePath == null) return;
        Map<String, Long> raw = new HashMap<>();
        snapshot.forEach((uuid, amount) -> raw.put(uuid.toString(), amount));
        try {
            Files.createDirectories(filePath.getParent());
            // The JSON is written to a sibling .tmp file first and then moved atomically over the
            // real file, so a failed write leaves the previous file in place.
            Path tmp = filePath.resolveSibling(filePath.getFileName() + ".tmp");
            try (BufferedWriter writer = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
                GSON.toJson(raw, MAP_TYPE, writer);
            }
            Files.move(tmp, filePath, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            CoinsMod.LOGGER.error("Не удалось сохранить отложенные выплаты магазина", e);
        }
    }
}
