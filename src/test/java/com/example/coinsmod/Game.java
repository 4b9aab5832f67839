package com.example.coinsmod;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import standin.Host;

/** The mod played through the stand-in host, line by line, as a person plays it at the console. */
final class Game {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    final Host host;
    private int seen;

    Game(Path world) throws Exception {
        host = new Host(world, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /**
     * Runs the lines and returns what was printed since the last run, theirs included; a line the
     * host could not run fails the test.
     */
    String run(String... lines) {
        for (String line : lines) host.run(line);
        String printed = new String(output.toByteArray(), seen, output.size() - seen, StandardCharsets.UTF_8);
        seen = output.size();
        assertFalse(("\n" + printed).contains("\n! "), printed);
        return printed;
    }

    /**
     * A new world folder under target/: the shop's writes run on their own thread and may land
     * after a test, so the folders are not deleted then.
     */
    static Path newWorld() {
        return Path.of("target", "test-worlds", UUID.randomUUID().toString());
    }

    ServerPlayer player(String name) {
        return host.server().getPlayerList().getPlayerByName(name);
    }
}
