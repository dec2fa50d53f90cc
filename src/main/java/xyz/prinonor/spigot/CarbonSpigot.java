/*
 * Sets up the server's additions in one constructor pass. It loads carbon.yml and each loaded
 * world's carbon-world.yml, builds the combat profiles from the profiles folder, and creates the
 * plugin-facing API objects. It then hands its server-side plugin to the plugin manager, creates
 * the combat thread and registers eight commands. INSTANCE is set before any of this, so
 * getInstance() already returns the new object while the constructor is still running. Packet and
 * movement handlers registered later go into lists that callers read back through the getters, and
 * stop() ends the combat thread.
 */
package xyz.prinonor.spigot;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;

import xyz.prinonor.spigot.api.handlers.PacketAPI;
import xyz.prinonor.spigot.api.handlers.impl.MovementHandler;
import xyz.prinonor.spigot.api.handlers.impl.PacketHandler;
import xyz.prinonor.spigot.async.combat.impl.CombatThread;
import xyz.prinonor.spigot.cmds.CarbonCommand;
import xyz.prinonor.spigot.cmds.ClearEntitiesCommand;
import xyz.prinonor.spigot.cmds.DebugCommand;
import xyz.prinonor.spigot.cmds.EnderpearlSettingsCommand;
import xyz.prinonor.spigot.cmds.HideCommand;
import xyz.prinonor.spigot.cmds.PluginsCommand;
import xyz.prinonor.spigot.cmds.PotionSettingsCommand;
import xyz.prinonor.spigot.cmds.SetSlotsCommand;
import xyz.prinonor.spigot.config.impl.CarbonConfig;
import xyz.prinonor.spigot.config.impl.CarbonWorldConfig;
import xyz.prinonor.spigot.features.combat.CombatAPI;
import xyz.prinonor.spigot.features.combat.CombatHandler;

/**
 * The server's own additions, built by the server when it starts and stopped when it stops. Files
 * live in the server's folder: carbon.yml, the combat profiles under profiles/, and each world's
 * carbon-world.yml in that world's folder.
 */
public class CarbonSpigot {

    /**
     * Null until a CarbonSpigot has been constructed; a second construction would replace it.
     */
    public static CarbonSpigot INSTANCE;

    /**
     * Keyed by world name and filled only in the constructor, so it holds only the worlds loaded
     * at that moment.
     */
    private final Map<String, CarbonWorldConfig> worldConfigs = new HashMap<>();
    /**
     * Copy-on-write, so a handler can be added while another thread is iterating the list; each
     * add copies the backing array, which favours rare registration and frequent reads.
     */
    private final List<PacketHandler> packetHandlers = new CopyOnWriteArrayList<>();
    private final List<MovementHandler> movementHandlers = new CopyOnWriteArrayList<>();
    private final CombatHandler combatHandler;
    private final ServerSidePlugin serverSidePlugin;
    private final CombatThread combatThread;

    public CarbonSpigot(Server server) {
        INSTANCE = this;
        File folder = server.getWorldContainer();

        // Done before CombatHandler is built, which reads CarbonConfig.IMP for its world:profile
        // entries.
        new CarbonConfig(new File(folder, "carbon.yml"));
        // A world loaded after this loop has no entry, and getWorldConfig returns null for it.
        for (World world : server.getWorlds()) {
            worldConfigs.put(world.getName(), new CarbonWorldConfig(world.getName(), new File(world.getWorldFolder(), "carbon-world.yml")));
        }

        // Loads every .yml in profiles/ and writes default.yml there when no profile named default
        // exists.
        this.combatHandler = new CombatHandler(new File(folder, "profiles"));
        // Each keeps itself as its class's instance for plugins to reach.
        new CombatAPI();
        new PacketAPI(this);

        this.serverSidePlugin = new ServerSidePlugin();
        // Only handed over here; its getMenuHandler() stays null until the plugin is enabled.
        server.getPluginManager().loadPlugin(serverSidePlugin);
        this.combatThread = new CombatThread("Carbon Combat Thread");

        // Each command is registered with "carbon" as its fallback prefix, so it can also be typed
        // as /carbon:<name>.
        for (Command command : Arrays.asList(new PluginsCommand(), new HideCommand(), new ClearEntitiesCommand(), new SetSlotsCommand(),
                new EnderpearlSettingsCommand(), new PotionSettingsCommand(), new CarbonCommand(), new DebugCommand())) {
            server.getCommandMap().register("carbon", command);
        }
    }

    public void stop() {
        // Only the combat thread is stopped; nothing else the constructor built is torn down here.
        combatThread.stopExecuting();
    }

    public static CarbonSpigot getInstance() {
        return INSTANCE;
    }

    // The info button's easter egg, off unless the server was started with -DCTroll=true.
    public static boolean canITroll() {
        return Boolean.getBoolean("CTroll");
    }

    public void registerPacketHandler(PacketHandler packetHandler) {
        packetHandlers.add(packetHandler);
    }

    public void registerMovementHandler(MovementHandler movementHandler) {
        movementHandlers.add(movementHandler);
    }

    /**
     * The live list itself, not a copy, so callers see later registrations.
     */
    public List<PacketHandler> getPacketHandlers() {
        return packetHandlers;
    }

    public List<MovementHandler> getMovementHandlers() {
        return movementHandlers;
    }

    /**
     * Null for a world that was not loaded when the constructor ran.
     */
    public CarbonWorldConfig getWorldConfig(String worldName) {
        return worldConfigs.get(worldName);
    }

    public CombatHandler getCombatHandler() {
        return combatHandler;
    }

    public ServerSidePlugin getServerSidePlugin() {
        return serverSidePlugin;
    }

    public CombatThread getCombatThread() {
        return combatThread;
    }
}
