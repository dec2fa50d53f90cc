package xyz.prinonor.spigot.api.handlers.impl;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PlayerConnection;

/**
 * Implemented by plugins; the server calls it for every packet a player's connection receives or
 * sends.
 */
public interface PacketHandler {

    void handleReceivedPacket(PlayerConnection connection, Packet<?> packet);

    void handleSentPacket(PlayerConnection connection, Packet<?> packet);

}
