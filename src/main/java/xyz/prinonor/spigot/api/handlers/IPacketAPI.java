package xyz.prinonor.spigot.api.handlers;

import org.bukkit.plugin.java.JavaPlugin;

import xyz.prinonor.spigot.api.handlers.impl.MovementHandler;
import xyz.prinonor.spigot.api.handlers.impl.PacketHandler;

/**
 * How plugins hand their packet and movement handlers to the server.
 */
public interface IPacketAPI {

    void registerPacketHandler(JavaPlugin javaPlugin, PacketHandler packetHandler);

    void registerMovementHandler(JavaPlugin javaPlugin, MovementHandler movementHandler);

}
