package com.example.coinsmod.bounty;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * Состояние игрока для системы баунти. Помнит:
 *  - когда его последний раз «убили»
 *  - когда его последний раз видели (чтобы чистить данные оффлайн-игроков)
 *  - текущую выставленную на него награду.
 */
public final class BountyRecord {

    /**
     * The UUID is the fixed key used in BountyRegistry. The name can be updated later through
     * setName.
     */
    private final UUID uuid;
    private String name;

    /** Время последней смерти (мс). */
    private long lastDeathMillis;

    /** Время последнего присутствия на сервере (мс). Используется для чистки архивных записей. */
    private long lastSeenMillis;

    /** Сумма, выставленная на игрока в виде баунти. */
    private long placedBounty;

    /**
     * A newly created record carries no bounty.
     */
    public BountyRecord(UUID uuid, String name, long lastDeathMillis, long lastSeenMillis) {
        this(uuid, name, lastDeathMillis, lastSeenMillis, 0L);
    }

    public BountyRecord(UUID uuid, String name, long lastDeathMillis, long lastSeenMillis, long placedBounty) {
        this.uuid = uuid;
        this.name = name;
        this.lastDeathMillis = lastDeathMillis;
        this.lastSeenMillis = lastSeenMillis;
        this.placedBounty = placedBounty;
    }

    public UUID getUuid() { return uuid; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public long getLastDeathMillis() { return lastDeathMillis; }
    public void resetDeathTimer(long nowMillis) { this.lastDeathMillis = nowMillis; }

    public long getLastSeenMillis() { return lastSeenMillis; }
    public void touchSeen(long nowMillis) { this.lastSeenMillis = nowMillis; }

    public long getPlacedBounty() { return placedBounty; }
    public void addPlacedBounty(long amount) { this.placedBounty += amount; }
    public void resetPlacedBounty() { this.placedBounty = 0L; }

    /**
     * These keys must match load(). Renaming one makes existing saves read back as default values.
     */
    public CompoundTag save() {
        CompoundTag cmp = new CompoundTag();
        cmp.putUUID("Uuid", uuid);
        cmp.putString("Name", name);
        cmp.putLong("LastDeathMillis", lastDeathMillis);
        cmp.putLong("LastSeenMillis", lastSeenMillis);
        cmp.putLong("PlacedBounty", placedBounty);
        return cmp;
    }

    /**
     * CompoundTag.getLong returns 0 for a missing key. A tag without PlacedBounty therefore loads
     * with no bounty.
     */
    public static BountyRecord load(CompoundTag cmp) {
        return new BountyRecord(
                cmp.getUUID("Uuid"),
                cmp.getString("Name"),
                cmp.getLong("LastDeathMillis"),
                cmp.getLong("LastSeenMillis"),
                cmp.getLong("PlacedBounty")
        );
    }
}
