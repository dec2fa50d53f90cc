// Stand-in for the game server's main (the server is not served here): boots the stand-in server in the folder
// given (default "run") and runs each console line on its main thread. See the README for the lines it takes.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.scheduler.BukkitScheduler;

public final class Main {

    public static void main(String[] args) throws Exception {
        // Only a first plain argument is read here, while CraftBukkit's main parses named options.
        Server server = new Server(new File(args.length > 0 ? args[0] : "run"));
        BukkitScheduler scheduler = server.getScheduler();
        scheduler.runTask(null, server::start).get();

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            String command = line.trim();
            if (!command.isEmpty()) scheduler.runTask(null, () -> run(server, command)).get();
        }
        scheduler.runTask(null, server::shutdown).get();
    }

    private static void run(Server server, String line) {
        String[] words = line.split(" +");
        World world = server.getWorlds().get(0);
        try {
            switch (words[0]) {
                case "join":
                    UUID uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8));
                    server.addPlayer(new Player(world, words[1], uniqueId, words.length > 2 && words[2].equals("op")));
                    break;
                case "as":
                    server.dispatchCommand(player(server, words[1]), line.split(" +", 3)[2]);
                    break;
                case "click":
                    Player player = player(server, words[1]);
                    ClickType click = words.length > 3 && words[3].equals("right") ? ClickType.RIGHT : ClickType.LEFT;
                    server.getPluginManager().callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2]), click));
                    break;
                case "spawn":
                    int count = words.length > 2 ? Integer.parseInt(words[2]) : 1;
                    for (int i = 0; i < count; i++) {
                        world.spawnEntity(new Location(world, 0, 64, 0, 0, 0), EntityType.valueOf(words[1].toUpperCase()));
                    }
                    System.out.println("Spawned " + count + " " + words[1].toUpperCase());
                    break;
                default:
                    server.dispatchCommand(server.getConsoleSender(), line);
            }
        } catch (RuntimeException e) {
            System.out.println("Could not run '" + line + "': " + e);
        }
    }

    private static Player player(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("no player named " + name);
        return player;
    }
}
