// Stand-in for the server's scheduler (the game server is not served here): tasks run on the server's one
// main thread, a tick being 50 ms.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor(task -> new Thread(task, "Server thread"));
    private final List<Object[]> tasks = new ArrayList<>();

    public Future<?> runTask(Plugin plugin, Runnable task) {
        return mainThread.submit(guarded(task));
    }

    public synchronized void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Object[]{plugin, mainThread.scheduleAtFixedRate(guarded(task), delay * 50, period * 50, TimeUnit.MILLISECONDS)});
    }

    public synchronized void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task[0] == plugin && ((Future<?>) task[1]).cancel(false));
    }

    // Stand-in only: the server stops its main thread.
    public void shutdown() {
        mainThread.shutdownNow();
    }

    private static Runnable guarded(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        };
    }
}
