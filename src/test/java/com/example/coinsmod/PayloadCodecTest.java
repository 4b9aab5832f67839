/*
 * Checks that every network payload comes back equal after being encoded and decoded with the
 * codec registered for the direction it travels. A Game is built before any lookup. roundTrip then
 * finds the registration by the payload's own type id in the to-client or to-server map, writes
 * the payload into a fresh buffer, reads it back and asserts that nothing is left unread. Most
 * payloads are compared with equals, while those holding item stacks are compared through their
 * string forms.
 */
package com.example.coinsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.coinsmod.network.AbandonJobPayload;
import com.example.coinsmod.network.BountyListPayload;
import com.example.coinsmod.network.BuyItemPayload;
import com.example.coinsmod.network.CancelListingPayload;
import com.example.coinsmod.network.CaseResultPayload;
import com.example.coinsmod.network.ClaimCaseRewardPayload;
import com.example.coinsmod.network.JobStatusPayload;
import com.example.coinsmod.network.OpenBountyScreenPayload;
import com.example.coinsmod.network.OpenCasePayload;
import com.example.coinsmod.network.OpenJobScreenPayload;
import com.example.coinsmod.network.OpenScreenPayload;
import com.example.coinsmod.network.OpenShopScreenPayload;
import com.example.coinsmod.network.PlaceBountyPayload;
import com.example.coinsmod.network.SelectJobPayload;
import com.example.coinsmod.network.ShopListPayload;
import com.example.coinsmod.network.SubmitJobItemsPayload;
import com.example.coinsmod.network.SyncBalancePayload;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

/** Every payload survives its trip through the codec registered for its direction. */
class PayloadCodecTest {

    /**
     * A raw StreamCodec lets one helper encode any payload type. If the payload's id has no
     * registration in the given direction, get returns null and the codec() call fails the test.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T roundTrip(Map<ResourceLocation, NetworkRegistry.Registration<?>> direction, T payload) {
        StreamCodec codec = direction.get(((CustomPacketPayload) payload).type().id()).codec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(RegistryAccess.EMPTY);
        codec.encode(buf, payload);
        T back = (T) codec.decode(buf);
        // Leftover bytes mean decode read less than encode wrote, which equals alone would not
        // catch.
        assertEquals(0, buf.readableBytes());
        return back;
    }

    @Test
    void everyPayloadRoundTrips() throws Exception {
        new Game(Game.newWorld());
        UUID id = UUID.randomUUID();
        // The values probe edge cases. -5,000,000,000 needs more than 32 bits, JobStatusPayload
        // gets an empty string and -1, and the bounty entry carries a Cyrillic name, so a codec
        // that narrowed a long or mangled text fails the equals check.
        for (Object payload : List.of(new SyncBalancePayload(-5_000_000_000L), new OpenScreenPayload(), new OpenJobScreenPayload(),
                new JobStatusPayload("", -1), new OpenBountyScreenPayload(), new OpenShopScreenPayload(),
                new BountyListPayload(List.of(new BountyListPayload.Entry(id, "Аня", 300, 57L, true, 1_000L))))) {
            assertEquals(payload, roundTrip(NetworkRegistry.TO_CLIENT, payload));
        }
        // These are looked up in TO_SERVER, so each must be registered for the client-to-server
        // direction.
        for (Object payload : List.of(new OpenCasePayload("drop_drum", "tacz"), new ClaimCaseRewardPayload(id.toString()),
                new SelectJobPayload("miner"), new SubmitJobItemsPayload(), new AbandonJobPayload(),
                new BuyItemPayload(id, true), new CancelListingPayload(id), new PlaceBountyPayload("Bob", 999_999_999L))) {
            assertEquals(payload, roundTrip(NetworkRegistry.TO_SERVER, payload));
        }

        ItemStack rails = new ItemStack(Items.RAIL, 10);
        CaseResultPayload result = roundTrip(NetworkRegistry.TO_CLIENT,
                new CaseResultPayload("loot_trove", "r-1", List.of(new CaseResultPayload.DropEntry(rails))));
        // The drops are checked through ItemStack.toString, here "minecraft:rail x10", joined
        // after the two ids, rather than by payload equality.
        assertEquals("loot_trove r-1 [minecraft:rail x10]", result.lootBoxId() + " " + result.rewardId() + " "
                + result.drops().stream().map(d -> d.stack().toString()).toList());

        // The same UUID serves as listing and owner, and the stack is ItemStack.EMPTY. The entry's
        // toString before and after the trip must match.
        ShopListPayload.Entry entry = new ShopListPayload.Entry(id, "minecraft:bread", 5, 2500L, 128L, 64, id, "Old", false, ItemStack.EMPTY);
        ShopListPayload.Entry back = roundTrip(NetworkRegistry.TO_CLIENT, new ShopListPayload(List.of(entry))).entries().get(0);
        assertEquals(entry.toString(), back.toString());
    }
}
