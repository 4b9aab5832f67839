/*
 * Fixed case tiers, each pairing a lookup id and display name with a coin price and the number of
 * stacks rolled per opening.
 */
package com.example.coinsmod.lootbox;

public enum LootBoxType {
    LOOT_TROVE("loot_trove", "Loot Trove", 150, 3),
    HARVEST_PACK("harvest_pack", "Harvest Pack", 300, 9),
    DROP_DRUM("drop_drum", "Drop Drum", 450, 15);

    private final String id;
    private final String displayName;
    private final int price;
    private final int distinctItemCount;

    LootBoxType(String id, String displayName, int price, int distinctItemCount) {
        this.id = id;
        this.displayName = displayName;
        this.price = price;
        this.distinctItemCount = distinctItemCount;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getPrice() {
        return price;
    }

    public int getDistinctItemCount() {
        return distinctItemCount;
    }

    /**
     * Linear scan by id; for example "harvest_pack" returns HARVEST_PACK, priced 300 with 9 rolled
     * stacks, while an unknown id returns null.
     */
    public static LootBoxType byId(String id) {
        for (LootBoxType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
