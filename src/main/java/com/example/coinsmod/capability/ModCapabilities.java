/*
 * Exposes the player coin attachment as a void-context entity capability on players, so code can
 * also reach it through the capability system. get returns the same attachment object by either
 * route.
 */
package com.example.coinsmod.capability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.EntityCapability;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public class ModCapabilities {

    public static final EntityCapability<IPlayerCoins, Void> PLAYER_COINS =
            EntityCapability.createVoid(
                    ResourceLocation.fromNamespaceAndPath("coinsmod", "player_coins"),
                    IPlayerCoins.class);

    public static void register(IEventBus modBus) {
        modBus.addListener(ModCapabilities::registerCapabilities);
    }

    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The provider hands back the attachment itself, so changes made through the capability
        // change the stored, saved data.
        event.registerEntity(PLAYER_COINS, EntityType.PLAYER, (player, context) ->
                player.getData(ModAttachments.PLAYER_COINS));
    }

    public static IPlayerCoins get(Player player) {
        IPlayerCoins cap = player.getCapability(PLAYER_COINS);
        // When the capability lookup yields null, reading the attachment directly still returns
        // the player's coin data, creating the default on first access.
        if (cap == null) {
            cap = player.getData(ModAttachments.PLAYER_COINS);
        }
        return cap;
    }
}
