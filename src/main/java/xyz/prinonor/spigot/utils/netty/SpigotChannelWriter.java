/*
 * Static helper that queues a packet on a netty channel and flushes it straight away, so the
 * packet goes out without waiting for a later flush.
 */
package xyz.prinonor.spigot.utils.netty;

import io.netty.channel.Channel;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PlayerConnection;

/**
 * Writes a player's packets on its netty channel.
 */
public final class SpigotChannelWriter {

    private SpigotChannelWriter() {
    }

    public static void writeThenFlush(PlayerConnection connection, Channel channel, Packet<?> packet) {
        channel.write(packet);
        channel.flush();
    }
}
