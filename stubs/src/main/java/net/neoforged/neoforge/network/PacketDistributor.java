/* Stand-in for NeoForge 21.1 and FML: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.neoforged.neoforge.network;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Every payload is written to bytes with the codec registered for its direction and read back as
 * a new one; the client's handlers get it when it is meant for the client's own player, the server's
 * handlers when the client sends it.
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player client = Minecraft.getInstance().player;
        Player receiver = client != null && client.getUUID().equals(player.getUUID()) ? client : null;
        transmit(NetworkRegistry.TO_CLIENT, payload, receiver);
        for (CustomPacketPayload more : payloads) transmit(NetworkRegistry.TO_CLIENT, more, receiver);
    }

    /** From the client to its player on the integrated server; dropped when that player is offline. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft minecraft = Minecraft.getInstance();
        MinecraftServer server = minecraft.getSingleplayerServer();
        ServerPlayer sender = server == null || minecraft.player == null ? null : server.getPlayerList().getPlayer(minecraft.player.getUUID());
        transmit(NetworkRegistry.TO_SERVER, payload, sender);
        for (CustomPacketPayload more : payloads) transmit(NetworkRegistry.TO_SERVER, more, sender);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void transmit(Map<ResourceLocation, NetworkRegistry.Registration<?>> direction, CustomPacketPayload payload, Player receiver) {
        ResourceLocation id = payload.type().id();
        NetworkRegistry.Registration sending = direction.get(id);
        if (sending == null) {
            throw new UnsupportedOperationException("Payload " + id + " may not be sent in this direction: no handler is registered for it");
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(net.minecraft.core.RegistryAccess.EMPTY);
        buf.writeUtf(id.toString());
        sending.codec().encode(buf, payload);
        NetworkRegistry.Registration receiving = direction.get(ResourceLocation.parse(buf.readUtf()));
        Object decoded = receiving.codec().decode(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        if (receiver != null) receiving.handler().handle(decoded, new Context(receiver));
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
