/*
 * Tests TickRollingAverage's fixed-size window and its summary statistics. Also tests which Spark
 * SparkCPUMonitor reads its CPU loads from: the registered service if present, otherwise
 * SparkProvider.
 */
package xyz.prinonor.spigot.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.lucko.spark.api.Spark;
import me.lucko.spark.api.SparkProvider;
import me.lucko.spark.api.statistic.StatisticWindow;
import me.lucko.spark.api.statistic.types.DoubleStatistic;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

import xyz.prinonor.spigot.TestServer;
import xyz.prinonor.spigot.stats.cpu.impl.SparkCPUMonitor;

class StatsTest {

    @Test
    void theRollingAverageKeepsItsWindowAndSummarisesIt() {
        // With room for 4 samples, adding 9, 5, 2, 4, 3 drops the 9, leaving 5, 2, 4, 3. The mean
        // is 14 / 4 = 3.5, the min 2 and the max 5. Sorted 2, 3, 4, 5 gives a median of 4, the
        // upper middle value, not the average 3.5. The 95th percentile is 5, and a fraction above
        // 1 is rejected.
        TickRollingAverage average = new TickRollingAverage(4);
        assertEquals(0.0, average.percentile(0.5));
        for (double sample : new double[]{9, 5, 2, 4, 3}) {
            average.add(sample);
        }

        assertEquals(4, average.getSamples());
        assertEquals(3.5, average.mean());
        assertEquals(2.0, average.min());
        assertEquals(5.0, average.max());
        assertEquals(4.0, average.median());
        assertEquals(5.0, average.percentile95th());
        assertEquals(2.0, average.percentile(0.0));
        assertThrows(IllegalArgumentException.class, () -> average.percentile(1.5));
    }

    @Test
    void theCpuMonitorTakesTheRegisteredSparkAndElseSparksProvider() {
        Plugin sparkPlugin = TestServer.SERVER.getPluginManager().getPlugin("spark");
        // Read from the loaded spark plugin, which reports load as a fraction between 0 and 1.
        double process = new SparkCPUMonitor().processLoad1MinAvg();
        assertTrue(process >= 0 && process <= 1, "process load " + process);

        // Each window polls as its ordinal plus 0.25: SECONDS_10 gives 0.25, MINUTES_1 1.25 and
        // MINUTES_15 2.25. The process statistic negates this, so MINUTES_1 gives -1.25.
        DoubleStatistic<StatisticWindow.CpuUsage> quarter = window -> window.ordinal() + 0.25;
        Spark registered = new Spark() {
            @Override
            public DoubleStatistic<StatisticWindow.CpuUsage> cpuSystem() {
                return quarter;
            }

            @Override
            public DoubleStatistic<StatisticWindow.CpuUsage> cpuProcess() {
                return window -> -quarter.poll(window);
            }
        };
        Bukkit.getServicesManager().register(Spark.class, registered, sparkPlugin);
        SparkCPUMonitor monitor = new SparkCPUMonitor();
        assertEquals(0.25, monitor.systemLoad10SecAvg());
        assertEquals(2.25, monitor.systemLoad15MinAvg());
        assertEquals(-1.25, monitor.processLoad1MinAvg());

        // With no service registered, a new monitor must fall back to SparkProvider. The last two
        // lines put the spark plugin back in both places for other tests.
        Bukkit.getServicesManager().unregisterAll(sparkPlugin);
        SparkProvider.register(registered);
        assertEquals(1.25, new SparkCPUMonitor().systemLoad1MinAvg());
        SparkProvider.register((Spark) sparkPlugin);
        Bukkit.getServicesManager().register(Spark.class, (Spark) sparkPlugin, sparkPlugin);
    }
}
