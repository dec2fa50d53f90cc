/*
 * Summary statistics over double samples, where median and 95th percentile are derived through
 * percentile.
 */
package xyz.prinonor.spigot.stats;

public interface DoubleAverageInfo {
    double mean();
    
    double max();
    
    double min();
    
    default double median() {
        return this.percentile(0.5);
    }
    
    default double percentile95th() {
        return this.percentile(0.95);
    }
    
    double percentile(final double percentile);
}
