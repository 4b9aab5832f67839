/*
 * Registers client-side handlers for nine server-to-client payload types during NeoForge's payload
 * registration event. Each handler defers its work with enqueueWork, so it runs on the main client
 * thread, where screens and the client caches are touched, instead of the network thread. Payloads
 * that carry data are passed decoded to ClientPayloadHandlers, while open-screen payloads only
 * trigger a method.
 */
package com.example.coinsmod.client;

import com.example.coinsmod.network.BountyListPayload;
import com.example.coinsmod.network.CaseResultPayload;
import com.example.coinsmod.network.JobStatusPayload;
import com.example.coinsmod.network.OpenBountyScreenPayload;
import com.example.coinsmod.network.OpenJobScreenPayload;
import com.example.coinsmod.network.OpenScreenPayload;
import com.example.coinsmod.network.OpenShopScreenPayload;
import com.example.coinsmod.network.ShopListPayload;
import com.example.coinsmod.network.SyncBalancePayload;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Subscribed on the mod bus for the client distribution only, so these registrations happen only
 * on the client side.
 */
@EventBusSubscriber(modid = "coinsmod", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientNetworking {

    private ClientNetworking() {
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // All payloads share the coinsmod namespace and the version string "1", which NeoForge
        // checks against the other side when the connection is negotiated.
        PayloadRegistrar registrar = event.registrar("coinsmod").versioned("1");
        registrar.playToClient(
                SyncBalancePayload.TYPE,
                SyncBalancePayload.CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientPayloadHandlers.handleSyncBalance(payload))
        );
        registrar.playToClient(
                CaseResultPayload.TYPE,
                CaseResultPayload.CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientPayloadHandlers.handleCaseResult(payload))
        );
        // Open-screen payloads carry nothing the handler needs, so a method reference stands in
        // for a lambda that would read the payload.
        registrar.playToClient(
                OpenScreenPayload.TYPE,
                OpenScreenPayload.CODEC,
                (payload, context) -> context.enqueueWork(ClientPayloadHandlers::handleOpenScreen)
        );
        registrar.playToClient(
                OpenJobScreenPayload.TYPE,
                OpenJobScreenPayload.CODEC,
                (payload, context) -> context.enqueueWork(ClientPayloadHandlers::handleOpenJobScreen)
        );
        registrar.playToClient(
                JobStatusPayload.TYPE,
                JobStatusPayload.CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientPayloadHandlers.handleJobStatus(payload))
        );
        registrar.playToClient(
                OpenBountyScreenPayload.TYPE,
                OpenBountyScreenPayload.CODEC,
                (payload, context) -> context.enqueueWork(ClientPayloadHandlers::handleOpenBountyScreen)
        );
        // The list payload is registered separately from the bounty open-screen payload. It may
        // arrive before or after the bounty screen is shown, and the handler covers both orders.
        registrar.playToClient(
                BountyListPayload.TYPE,
                BountyListPayload.CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientPayloadHandlers.handleBountyList(payload))
        );
        registrar.playToClient(
                OpenShopScreenPayload.TYPE,
                OpenShopScreenPayload.CODEC,
                (payload, context) -> context.enqueueWork(ClientPayloadHandlers::handleOpenShopScreen)
        );
        registrar.playToClient(
                ShopListPayload.TYPE,
                ShopListPayload.CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientPayloadHandlers.handleShopList(payload))
        );
    }
}
