package xyz.prinonor.spigot;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * The stand-in server, started once for all tests in a new folder, as its main starts it.
 */
public final class TestServer {

    public static final Server SERVER;
    public static final CarbonSpigot CARBON;

    static {
        try {
            SERVER = new Server(Files.createTempDirectory("carbon").toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        SERVER.start();
        CARBON = CarbonSpigot.INSTANCE;
    }

    private TestServer() {
    }

    public static File file(String name) {
        return new File(SERVER.getWorldContainer(), name);
    }

    public static Player join(String name, boolean op) {
        return join(name, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), op);
    }

    public static Player join(String name, UUID uniqueId, boolean op) {
        Player player = new Player(SERVER.getWorlds().get(0), name, uniqueId, op);
        SERVER.addPlayer(player);
        return player;
    }

    // What a command run by the player sent back.
    public static List<String> run(Player player, String command) {
        int before = player.getMessages().size();
        SERVER.dispatchCommand(player, command);
        return new ArrayList<>(player.getMessages().subList(before, player.getMessages().size()));
    }

    // A console that keeps what it is sent, colours and all.
    public static class Console extends ConsoleCommandSender {

        public final List<String> messages = new ArrayList<>();

        @Override
        public void sendMessage(String message) {
            messages.add(message);
        }
    }
}
