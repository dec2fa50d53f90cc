/*
 * Reports CPU load from the spark API. The constructor resolves one Spark instance and keeps it in
 * a final field. Each method polls either the system or the process CPU statistic for one fixed
 * window, with no caching here.
 */
package xyz.prinonor.spigot.stats.cpu.impl;

import me.lucko.spark.api.Spark;
import me.lucko.spark.api.SparkProvider;
import me.lucko.spark.api.statistic.StatisticWindow;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

import xyz.prinonor.spigot.stats.cpu.ICPUMonitor;

public class SparkCPUMonitor implements ICPUMonitor {

    private final Spark spark;

    public SparkCPUMonitor() {
        // The instance registered with the Bukkit services manager comes first.
        // SparkProvider.get() is used only when no registration exists. Because this runs once,
        // the monitor keeps whichever instance it found at construction.
        RegisteredServiceProvider<Spark> provider = Bukkit.getServicesManager().getRegistration(Spark.class);
        if (provider != null) {
            spark = provider.getProvider();
        } else {
            spark = SparkProvider.get();
        }
    }

    @Override
    public double systemLoad10SecAvg() {
        // Each call asks spark again, so the value can differ between calls.
        return spark.cpuSystem().poll(StatisticWindow.CpuUsage.SECONDS_10);
    }

    @Override
    public double systemLoad1MinAvg() {
        return spark.cpuSystem().poll(StatisticWindow.CpuUsage.MINUTES_1);
    }

    @Override
    public double systemLoad15MinAvg() {
        return spark.cpuSystem().poll(StatisticWindow.CpuUsage.MINUTES_15);
    }

    @Override
    public double processLoad10SecAvg() {
        return spark.cpuProcess().poll(StatisticWindow.CpuUsage.SECONDS_10);
    }

    @Override
    public double processLoad1MinAvg() {
        return spark.cpuProcess().poll(StatisticWindow.CpuUsage.MINUTES_1);
    }

    @Override
    public double processLoad15MinAvg() {
        return spark.cpuProcess().poll(StatisticWindow.CpuUsage.MINUTES_15);
    }
}
