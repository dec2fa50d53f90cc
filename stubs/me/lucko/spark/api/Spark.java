// Stand-in for spark's API (not served here): the CPU statistics the project reads.
package me.lucko.spark.api;

import me.lucko.spark.api.statistic.StatisticWindow;
import me.lucko.spark.api.statistic.types.DoubleStatistic;

public interface Spark {

    DoubleStatistic<StatisticWindow.CpuUsage> cpuSystem();

    DoubleStatistic<StatisticWindow.CpuUsage> cpuProcess();
}
