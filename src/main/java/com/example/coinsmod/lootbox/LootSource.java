/*
 * Loot pools a case can draw from, each with a lookup id, a display name that getComponent wraps
 * as literal text, and the item-registry namespace its drops must come from.
 */
package com.example.coinsmod.lootbox;

import net.minecraft.network.chat.Component;

public enum LootSource {
    VANILLA("vanilla", "Ванильный", "minecraft"),
    /**
     * LootBoxManager widens this source to three more namespaces beyond the one stored here.
     */
    CREATE("create", "Create + Create Aeronautics", "create"),
    TACZ("tacz", "TACZ + Create Armorer", "tacz");

    private final String id;
    private final String displayName;
    private final String namespace;

    LootSource(String id, String displayName, String namespace) {
        this.id = id;
        this.displayName = displayName;
        this.namespace = namespace;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNamespace() {
        return namespace;
    }

    public Component getComponent() {
        return Component.literal(displayName);
    }

    /**
     * Returns null when no source has the given id.
     */
    public static LootSource byId(String id) {
        for (LootSource source : values()) {
            if (source.id.equals(id)) {
                return source;
            }
        }
        return null;
    }
}
