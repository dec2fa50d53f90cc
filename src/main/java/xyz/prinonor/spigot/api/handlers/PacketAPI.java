/*
 * Exposes a single process-wide entry point through which plugins hand packet and movement
 * handlers to the CarbonSpigot instance. Each registration is logged with the plugin's name and
 * then passed on unchanged.
 */
package xyz.prinonor.spigot.api.handlers;

import com.google.common.base.Preconditions;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bukkit.plugin.java.JavaPlugin;

import xyz.prinonor.spigot.CarbonSpigot;
import xyz.prinonor.spigot.api.handlers.impl.MovementHandler;
import xyz.prinonor.spigot.api.handlers.impl.PacketHandler;

public class PacketAPI implements IPacketAPI {

    private static final Logger log = LogManager.getLogger(PacketAPI.class);
    private static PacketAPI instance;

    private final CarbonSpigot spigot;

    public PacketAPI(CarbonSpigot spigot) {
        // Only one instance may exist. A second construction fails here with
        // IllegalArgumentException, before the static field is overwritten.
        Preconditions.checkArgument(instance == null, "Instance is already initialized");
        instance = this;

        this.spigot = spigot;
    }

    @Override
    public void registerPacketHandler(JavaPlugin javaPlugin, PacketHandler packetHandler) {
        log.info("[Carbon] Registering PacketHandler from " + javaPlugin.getName());
        spigot.registerPacketHandler(packetHandler);
    }

    @Override
    public void registerMovementHandler(JavaPlugin javaPlugin, MovementHandler movementHandler) {
        log.info("[Carbon] Registering MovementHandler from " + javaPlugin.getName());
        spigot.registerMovementHandler(movementHandler);
    }

    /**
     * Returns null until the constructor has run.
     */
    public static PacketAPI getInstance() {
        return instance;
    }

}
