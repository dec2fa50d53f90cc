/*
 * Checks the packet API from the handlers' side. A packet handler sees a sent packet during
 * sendPacket, and the packet reaches the channel afterwards from another thread. A received packet
 * reaches its handler, a movement handler is told only of what changed, and a second PacketAPI is
 * refused. Handlers are never unregistered, so each one keeps seeing events from later tests.
 */
package xyz.prinonor.spigot.api.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import xyz.prinonor.spigot.TestServer;
import xyz.prinonor.spigot.api.handlers.impl.MovementHandler;
import xyz.prinonor.spigot.api.handlers.impl.PacketHandler;

class PacketAPITest {

    @Test
    void aRegisteredHandlerSeesASentPacketWhichTheCombatThreadWritesToTheChannel() throws InterruptedException {
        EmbeddedChannel channel = new EmbeddedChannel();
        PlayerConnection connection = new PlayerConnection(TestServer.join("Connected", false), channel);
        List<Packet<?>> sent = new ArrayList<>();
        PacketAPI.getInstance().registerPacketHandler(TestServer.CARBON.getServerSidePlugin(), new PacketHandler() {
            @Override
            public void handleReceivedPacket(PlayerConnection connection, Packet<?> packet) {
            }

            @Override
            public void handleSentPacket(PlayerConnection connection, Packet<?> packet) {
                sent.add(packet);
            }
        });
        Packet<?> packet = new Packet<Object>() {
        };

        connection.sendPacket(packet);
        // Checked straight after sendPacket, so the handler must have run within that call.
        assertEquals(List.of(packet), sent);

        Object written = null;
        // The channel write happens on another thread, so this polls up to 100 times at 20 ms,
        // about two seconds in all.
        for (int i = 0; i < 100 && written == null; i++) {
            Thread.sleep(20);
            written = channel.readOutbound();
        }
        assertSame(packet, written);
    }

    @Test
    void aRegisteredHandlerSeesAPacketFromTheClient() {
        PlayerConnection connection = new PlayerConnection(TestServer.join("Receiving", false), new EmbeddedChannel());
        List<Packet<?>> received = new ArrayList<>();
        PacketAPI.getInstance().registerPacketHandler(TestServer.CARBON.getServerSidePlugin(), new PacketHandler() {
            @Override
            public void handleReceivedPacket(PlayerConnection connection, Packet<?> packet) {
                received.add(packet);
            }

            @Override
            public void handleSentPacket(PlayerConnection connection, Packet<?> packet) {
            }
        });
        Packet<?> packet = new Packet<Object>() {
        };

        connection.receivePacket(packet);
        assertEquals(List.of(packet), received);
    }

    @Test
    void aMovementHandlerSeesOnlyWhatChanged() {
        Player player = TestServer.join("Moving", false);
        List<String> calls = new ArrayList<>();
        PacketAPI.getInstance().registerMovementHandler(TestServer.CARBON.getServerSidePlugin(), new MovementHandler() {
            @Override
            public void handleUpdateLocation(Player moved, Location from, Location to) {
                // Filtered by identity because the handler stays registered and is told about
                // every player's moves.
                if (moved == player) calls.add("location " + from.getX() + " -> " + to.getX());
            }

            @Override
            public void handleUpdateRotation(Player moved, Location from, Location to) {
                if (moved == player) calls.add("rotation " + from.getYaw() + " -> " + to.getYaw());
            }
        });
        Location start = player.getLocation();
        Location moved = new Location(start.getWorld(), 5, 64, 0, 0, 0);

        // The expected calls show the player starting at x 0 and yaw 0; this move changes only the
        // position, giving one location call.
        player.move(moved);
        // Same position with yaw going from 0 to 90 gives one rotation call and no location call.
        player.move(new Location(start.getWorld(), 5, 64, 0, 90, 0));
        // Moving to the current location changes nothing, so no call is made.
        player.move(player.getLocation());

        assertEquals(List.of("location 0.0 -> 5.0", "rotation 0.0 -> 90.0"), calls);
        assertEquals(90, player.getLocation().getYaw());
    }

    @Test
    void aSecondPacketAPIIsRefused() {
        // The API instance already exists, so constructing another one throws.
        assertThrows(IllegalArgumentException.class, () -> new PacketAPI(TestServer.CARBON));
    }
}
