/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

/** The online players; each one's data lives in playerdata/UUID.dat (SNBT text here). */
public class PlayerList {
    private static final String ATTACHMENTS = "neoforge:attachments";
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getGameProfile().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    /** Reads the player's saved data, if any, and puts the player online. */
    public void placeNewPlayer(ServerPlayer player) {
        Path file = dataFile(player);
        if (Files.exists(file)) {
            try {
                // Only attachments are restored; the game also loads inventory, position and every
                // other saved field.
                player.loadAttachments(TagParser.parseTag(Files.readString(file, StandardCharsets.UTF_8)).getCompound(ATTACHMENTS));
            } catch (Exception e) {
                throw new IllegalStateException("Could not read " + file, e);
            }
        }
        players.add(player);
    }

    /** Saves the player and takes them offline. */
    public void remove(ServerPlayer player) {
        save(player);
        players.remove(player);
    }

    public void saveAll() {
        players.forEach(this::save);
    }

    private void save(ServerPlayer player) {
        // Only attachments are written; the game's player file holds every saved field, as
        // compressed binary NBT.
        CompoundTag tag = new CompoundTag();
        tag.put(ATTACHMENTS, player.saveAttachments());
        try {
            Files.createDirectories(dataFile(player).getParent());
            Files.writeString(dataFile(player), tag.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path dataFile(ServerPlayer player) {
        return server.getWorldPath(LevelResource.ROOT).resolve("playerdata").resolve(player.getUUID() + ".dat");
    }
}
