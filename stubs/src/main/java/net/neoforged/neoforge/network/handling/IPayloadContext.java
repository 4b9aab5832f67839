/* Stand-in for NeoForge 21.1 and FML: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** On the server the sender, on the client the client's own player. */
    Player player();

    /** The host runs everything on one thread, so the work runs at once. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
