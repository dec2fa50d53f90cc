package xyz.prinonor.spigot.api.handlers.impl;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Implemented by plugins; the server calls it when a player changes location or rotation.
 */
public interface MovementHandler {

    void handleUpdateLocation(Player player, Location from, Location to);

    void handleUpdateRotation(Player player, Location from, Location to);

}
