/*
 * Runs a dedicated thread that wakes at a fixed rate set by the configured async TPS, and lets a
 * subclass drain queued work each tick. Any thread can enqueue packet writes into the concurrent
 * queue. The loop thread calls execute, which subclasses implement to consume that queue. The
 * thread starts inside the constructor and stops once stopExecuting clears the volatile flag.
 */
package xyz.prinonor.spigot.async.combat;

import io.netty.channel.Channel;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import net.openhft.affinity.AffinityLock;
import net.openhft.affinity.AffinityStrategies;

import xyz.prinonor.spigot.config.impl.CarbonConfig;
import xyz.prinonor.spigot.utils.netty.SpigotChannelWriter;

public abstract class PacketThread {

    private static final long SEC_IN_NANO = 1000000000L;
    private static final int TPS = CarbonConfig.asyncThreadTPS;
    /**
     * Nanoseconds per tick. With a TPS of 20 this is 50,000,000.
     */
    private static final long TICK_TIME = SEC_IN_NANO / TPS;

    protected final Queue<Runnable> packets = new ConcurrentLinkedQueue<>();
    private final Thread thread;
    private volatile boolean running = true;

    public PacketThread(String threadName) {
        if (!CarbonConfig.compatibilityMode) {
            try (AffinityLock al = AffinityLock.acquireLock()) {
                thread = new Thread(() -> {
                    try (AffinityLock al2 = al.acquireLock(AffinityStrategies.SAME_SOCKET, AffinityStrategies.ANY)) {
                        tick();
                    }
                }, threadName);
            }
        } else {
            thread = new Thread(this::tick, threadName);
        }

        // Because the thread starts here, the loop may call execute before a subclass constructor
        // body has finished.
        thread.start();
    }

    public void addPacket(PlayerConnection connection, Packet<?> packet, Channel channel) {
        packets.add(() -> SpigotChannelWriter.writeThenFlush(connection, channel, packet));
    }

    public void tick() {
        long lastTick = System.nanoTime();
        long catchupTime = 0L;

        while (running) {
            long curTime = System.nanoTime();
            // Time left in this tick, shortened by how late the previous tick ran. For example, a
            // 50 ms tick with 48 ms elapsed and 3 ms catch-up gives -1 ms, so the tick runs now.
            long wait = TICK_TIME - (curTime - lastTick) - catchupTime;

            if (wait > 0) {
                try {
                    // Sleep takes milliseconds, so a wait under 1 ms truncates to zero and the
                    // loop comes straight back around until the tick is due.
                    Thread.sleep(wait / 1_000_000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                catchupTime = 0L;

                continue;

            } else {

                // Lateness is carried into the next wait, capped at one second.
                catchupTime = Math.min(SEC_IN_NANO, Math.abs(wait));
                execute();

                lastTick = curTime;

            }
        }
    }


    public void stopExecuting() {
        running = false;
    }

    public abstract void execute();

    public Thread getThread() {
        return thread;
    }

}
