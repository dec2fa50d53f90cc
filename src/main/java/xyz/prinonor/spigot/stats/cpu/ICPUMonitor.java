/*
 * System-wide and process CPU load, each averaged over 10 seconds, 1 minute and 15 minutes.
 */
package xyz.prinonor.spigot.stats.cpu;

public interface ICPUMonitor {

    double systemLoad10SecAvg();

    double systemLoad1MinAvg();

    double systemLoad15MinAvg();

    double processLoad10SecAvg();

    double processLoad1MinAvg();

    double processLoad15MinAvg();
}
