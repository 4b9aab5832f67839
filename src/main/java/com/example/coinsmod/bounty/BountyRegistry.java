/*
 * Keeps one bounty record per player UUID as world saved data, written as a list of compound tags
 * under "Records". Callers fetch the shared instance through get, look records up by UUID or name,
 * and prune long-absent offline players. Additions and prunes call setDirty so the world save
 * writes them.
 */
package com.example.coinsmod.bounty;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * SavedData на overworld сервера. Хранит все BountyRecord-ы игроков.
 * Умеет чистить записи старых оффлайн-игроков (чтобы данные не разбухали).
 */
public final class BountyRegistry extends SavedData {

    private static final String DATA_NAME = "coinsmod_bounty";

    private final Map<UUID, BountyRecord> records = new HashMap<>();

    // ----- Фабрика получения -----

    public static BountyRegistry get(MinecraftServer server) {
        Factory<BountyRegistry> factory = new Factory<>(
                BountyRegistry::new,
                BountyRegistry::load,
                null
        );
        // Kept in the overworld's data storage under DATA_NAME: the first call loads the saved
        // data or builds an empty registry, and later calls return that same instance.
        return server.overworld().getDataStorage().computeIfAbsent(factory, DATA_NAME);
    }

    // ----- Методы работы -----

    public BountyRecord getOrCreate(UUID uuid, String name, long nowMillis) {
        BountyRecord rec = records.get(uuid);
        if (rec == null) {
            // A new record starts with both timestamps at nowMillis and no placed bounty; an
            // existing one is returned unchanged, so its stored name is not updated here.
            rec = new BountyRecord(uuid, name, nowMillis, nowMillis);
            records.put(uuid, rec);
            setDirty();
        }
        return rec;
    }

    public BountyRecord get(UUID uuid) {
        return records.get(uuid);
    }

    /** Ищет игрока по имени (например, для /bounty <ник>). */
    public BountyRecord findByName(String name) {
        // Linear, case-insensitive scan; if several records share a name, whichever the HashMap
        // yields first wins.
        for (BountyRecord r : records.values()) {
            if (r.getName().equalsIgnoreCase(name)) return r;
        }
        return null;
    }

    public Collection<BountyRecord> all() {
        return records.values();
    }

    public void pruneOffline(long nowMillis, long timeoutMillis, Predicate<UUID> isOnline) {
        // Removes only offline players whose absence strictly exceeds the timeout: now 10000, last
        // seen 3000, timeout 5000 gives 7000 and removes the record, while a gap of exactly 5000
        // keeps it.
        boolean changed = records.values().removeIf(r ->
                !isOnline.test(r.getUuid()) && (nowMillis - r.getLastSeenMillis()) > timeoutMillis
        );
        if (changed) setDirty();
    }

    // ----- SavedData сериализация -----

    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (BountyRecord r : records.values()) {
            list.add(r.save());
        }
        tag.put("Records", list);
        return tag;
    }

    public static BountyRegistry load(CompoundTag tag, HolderLookup.Provider registries) {
        BountyRegistry reg = new BountyRegistry();
        ListTag list = tag.getList("Records", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            BountyRecord r = BountyRecord.load(list.getCompound(i));
            reg.records.put(r.getUuid(), r);
        }
        return reg;
    }
}
