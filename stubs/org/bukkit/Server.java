// Stand-in for the game server (not served here): its worlds, players, plugins, services, scheduler and
// command map, and the boot that starts the project.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import me.lucko.spark.bukkit.BukkitSparkPlugin;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

import xyz.prinonor.spigot.CarbonSpigot;

public class Server {

    private final File worldContainer;
    private final List<World> worlds = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final ConsoleCommandSender consoleSender = new ConsoleCommandSender();
    private int maxPlayers = 20;
    private CarbonSpigot carbon;

    public Server(File worldContainer) {
        this.worldContainer = worldContainer;
        Bukkit.setServer(this);
    }

    // Stand-in only: loads the world named "world" and the spark plugin, then starts the project.
    public void start() {
        worlds.add(new World("world", new File(worldContainer, "world")));
        pluginManager.loadPlugin(new BukkitSparkPlugin());
        carbon = new CarbonSpigot(this);
    }

    // Stand-in only: stops the project, disables the plugins and ends the main thread.
    public void shutdown() {
        carbon.stop();
        for (Plugin plugin : pluginManager.getPlugins()) {
            pluginManager.disablePlugin(plugin);
        }
        scheduler.shutdown();
    }

    // Stand-in only: a player joins, in the first world.
    public void addPlayer(Player player) {
        players.put(player.getName().toLowerCase(), player);
        player.getWorld().addEntity(player);
        consoleSender.sendMessage(player.getName() + " joined the game");
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        if (commandMap.dispatch(sender, line)) return true;
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    public File getWorldContainer() {
        return worldContainer;
    }

    /**
     * Returns the server's own list, so callers can change it; the game server hands out a new
     * list instead.
     */
    public List<World> getWorlds() {
        return worlds;
    }

    /**
     * Only a whole name, ignoring case, matches in this stub, whereas the game server also accepts
     * the start of a name.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Player getPlayer(UUID uniqueId) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(uniqueId)).findFirst().orElse(null);
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    public ConsoleCommandSender getConsoleSender() {
        return consoleSender;
    }
}
