package xyz.prinonor.spigot.api.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import org.junit.jupiter.api.Test;

import xyz.prinonor.spigot.TestServer;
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
        assertEquals(List.of(packet), sent);

        Object written = null;
        for (int i = 0; i < 100 && written == null; i++) {
            Thread.sleep(20);
            written = channel.readOutbound();
        }
        assertSame(packet, written);
    }

    @Test
    void aSecondPacketAPIIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> new PacketAPI(TestServer.CARBON));
    }
}
