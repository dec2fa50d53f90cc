// Stand-in for the spark plugin (not served here): registers its Spark service with the services manager. A poll
// reads the JVM's OperatingSystemMXBean, whatever the window.
package me.lucko.spark.bukkit;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;

import me.lucko.spark.api.Spark;
import me.lucko.spark.api.SparkProvider;
import me.lucko.spark.api.statistic.StatisticWindow;
import me.lucko.spark.api.statistic.types.DoubleStatistic;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitSparkPlugin extends JavaPlugin implements Spark {

    private final OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

    public BukkitSparkPlugin() {
        super(new PluginDescriptionFile("spark", "1.10"));
    }

    @Override
    public void onEnable() {
        SparkProvider.register(this);
        getServer().getServicesManager().register(Spark.class, this, this);
    }

    @Override
    public DoubleStatistic<StatisticWindow.CpuUsage> cpuSystem() {
        return window -> os.getCpuLoad();
    }

    @Override
    public DoubleStatistic<StatisticWindow.CpuUsage> cpuProcess() {
        return window -> os.getProcessCpuLoad();
    }
}
