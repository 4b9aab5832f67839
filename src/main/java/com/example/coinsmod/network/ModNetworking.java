/*
 * Registers each of the mod's custom payloads under the coinsmod namespace with protocol version
 * "1". All eight client-to-server payloads are registered on every distribution, each routed to
 * its own handleOnServer method. The nine server-to-client types are registered here only on a
 * dedicated server, with empty handlers, so that the server knows their types and codecs and can
 * encode and send them.
 */
package com.example.coinsmod.network;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers payload codecs and handlers. On a dedicated server the S2C
 * payloads are registered with no-op handlers.
 */
public final class ModNetworking {

    private ModNetworking() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // NeoForge compares this version string when a client connects; if a codec's field order
        // or contents change while the string stays "1", both sides still connect but read each
        // other's bytes with different layouts.
        PayloadRegistrar registrar = event.registrar("coinsmod").versioned("1");

        // C2S — always registered
        registrar.playToServer(OpenCasePayload.TYPE, OpenCasePayload.CODEC,
                (payload, context) -> OpenCasePayload.handleOnServer(payload, context));
        registrar.playToServer(ClaimCaseRewardPayload.TYPE, ClaimCaseRewardPayload.CODEC,
                (payload, context) -> ClaimCaseRewardPayload.handleOnServer(payload, context));
        registrar.playToServer(SelectJobPayload.TYPE, SelectJobPayload.CODEC,
                (payload, context) -> SelectJobPayload.handleOnServer(payload, context));
        registrar.playToServer(SubmitJobItemsPayload.TYPE, SubmitJobItemsPayload.CODEC,
                (payload, context) -> SubmitJobItemsPayload.handleOnServer(payload, context));
        registrar.playToServer(AbandonJobPayload.TYPE, AbandonJobPayload.CODEC,
                (payload, context) -> AbandonJobPayload.handleOnServer(payload, context));
        registrar.playToServer(BuyItemPayload.TYPE, BuyItemPayload.CODEC,
                (payload, context) -> BuyItemPayload.handleOnServer(payload, context));
        registrar.playToServer(CancelListingPayload.TYPE, CancelListingPayload.CODEC,
                (payload, context) -> CancelListingPayload.handleOnServer(payload, context));
        registrar.playToServer(PlaceBountyPayload.TYPE, PlaceBountyPayload.CODEC,
                (payload, context) -> PlaceBountyPayload.handleOnServer(payload, context));

        // S2C — no-op stubs, only on a dedicated server
        if (FMLEnvironment.dist == Dist.DEDICATED_SERVER) {
            registrar.playToClient(SyncBalancePayload.TYPE, SyncBalancePayload.CODEC,
                    (payload, context) -> {});
            registrar.playToClient(CaseResultPayload.TYPE, CaseResultPayload.CODEC,
                    (payload, context) -> {});
            registrar.playToClient(OpenScreenPayload.TYPE, OpenScreenPayload.CODEC,
                    (payload, context) -> {});
            registrar.playToClient(OpenJobScreenPayload.TYPE, OpenJobScreenPayload.CODEC,
                    (payload, context) -> {});
            registrar.playToClient(JobStatusPayload.TYPE, JobStatusPayload.CODEC,
                    (payload, context) -> {});
            registrar.playToClient(OpenBountyScreenPayload.TYPE, OpenBountyScreenPayload.CODEC,
                    (payload, context) -> {});
            registrar.playToClient(BountyListPayload.TYPE, BountyListPayload.CODEC,
                    (payload, context) -> {});
            registrar.playToClient(OpenShopScreenPayload.TYPE, OpenShopScreenPayload.CODEC,
                    (payload, context) -> {});
            registrar.playToClient(ShopListPayload.TYPE, ShopListPayload.CODEC,
                    (payload, context) -> {});
        }
    }
}
