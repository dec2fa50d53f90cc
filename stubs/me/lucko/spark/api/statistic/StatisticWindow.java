// Stand-in for spark's API (not served here): the windows a statistic is polled over.
package me.lucko.spark.api.statistic;

public interface StatisticWindow {

    enum CpuUsage implements StatisticWindow {
        SECONDS_10, MINUTES_1, MINUTES_15
    }
}
