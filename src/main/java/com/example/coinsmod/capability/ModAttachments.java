/*
 * Registers the NeoForge data attachment that stores a PlayerCoins object on each player and saves
 * it through PlayerCoinsAttachmentSerializer. register must be called with the mod event bus
 * before PLAYER_COINS can be resolved.
 */
package com.example.coinsmod.capability;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "coinsmod");

    /**
     * A player with no stored data gets a fresh PlayerCoins from the no-argument constructor.
     * copyOnDeath carries the data over to the new player entity created on death respawn.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerCoins>> PLAYER_COINS =
            ATTACHMENT_TYPES.register("player_coins", () -> AttachmentType.builder(PlayerCoins::new)
                    .serialize(new PlayerCoinsAttachmentSerializer())
                    .copyOnDeath()
                    .build());

    public static void register(IEventBus modBus) {
        ATTACHMENT_TYPES.register(modBus);
    }
}
