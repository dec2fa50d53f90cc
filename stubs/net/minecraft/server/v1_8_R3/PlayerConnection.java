// Stand-in for the server's player connection (NMS v1_8_R3, not served here): a sent packet is shown to the
// registered packet handlers, then its write is queued on the project's combat thread; a packet from the client is
// shown to them too.
package net.minecraft.server.v1_8_R3;

import io.netty.channel.Channel;

import org.bukkit.entity.Player;

import xyz.prinonor.spigot.CarbonSpigot;
import xyz.prinonor.spigot.api.handlers.impl.PacketHandler;

public class PlayerConnection {

    private final Player player;
    private final Channel channel;

    public PlayerConnection(Player player, Channel channel) {
        this.player = player;
        this.channel = channel;
    }

    public Player getPlayer() {
        return player;
    }

    public void sendPacket(Packet<?> packet) {
        for (PacketHandler handler : CarbonSpigot.INSTANCE.getPacketHandlers()) {
            handler.handleSentPacket(this, packet);
        }
        CarbonSpigot.INSTANCE.getCombatThread().addPacket(this, packet, channel);
    }

    // Stand-in only: a packet arrives from the player's client.
    public void receivePacket(Packet<?> packet) {
        for (PacketHandler handler : CarbonSpigot.INSTANCE.getPacketHandlers()) {
            handler.handleReceivedPacket(this, packet);
        }
    }
}
