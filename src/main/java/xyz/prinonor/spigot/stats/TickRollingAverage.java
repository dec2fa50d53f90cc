/*
 * Keeps a sliding window of the latest windowSize doubles plus their running total, so mean needs
 * no summing loop. add appends and then evicts the oldest sample once the window is over size.
 * Every read locks on this. percentile copies under the lock and sorts outside it, which keeps the
 * time the lock is held short.
 */
package xyz.prinonor.spigot.stats;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public class TickRollingAverage implements DoubleAverageInfo {

    private final Queue<Double> samples;
    private final int windowSize;
    private double total = 0.0;

    public TickRollingAverage(int windowSize) {
        this.windowSize = windowSize;
        // The capacity is one above the window because add briefly holds an extra sample before it
        // removes the oldest.
        this.samples = new ArrayDeque<>(this.windowSize + 1);
    }

    public int getSamples() {
        synchronized(this) {
            return this.samples.size();
        }
    }

    public void add(double num) {
        synchronized(this) {
            this.total += num;
            this.samples.add(num);
            if (this.samples.size() > this.windowSize) {
                // Subtracting the evicted value keeps total equal to the sum of the window. With a
                // window of 3 and inputs 1, 2, 3, 4, total goes 10 → 9, and mean is 9 / 3 = 3.
                this.total -= this.samples.remove();
            }
        }
    }

    @Override
    public double mean() {
        synchronized(this) {
            if (this.samples.isEmpty()) {
                return 0.0;
            }
            return this.total / this.samples.size();
        }
    }

    @Override
    public double max() {
        synchronized(this) {
            double max = 0.0;
            for (final double sample : this.samples) {
                if (max == 0.0 || sample > max) {
                    max = sample;
                }
            }
            return (max == 0.0) ? 0.0 : max;
        }
    }

    @Override
    public double min() {
        synchronized(this) {
            double min = 0.0;
            for (final double sample : this.samples) {
                if (min == 0.0 || sample < min) {
                    min = sample;
                }
            }
            return (min == 0.0) ? 0.0 : min;
        }
    }

    @Override
    public double percentile(final double percentile) {
        // The range is checked before the lock is taken, so bad input never blocks.
        if (percentile < 0.0 || percentile > 1.0) {
            throw new IllegalArgumentException("Invalid percentile " + percentile);
        }
        final Double[] sortedSamples;
        synchronized(this) {
            if (this.samples.isEmpty()) {
                return 0.0;
            }
            sortedSamples = this.samples.toArray(new Double[0]);
        }
        Arrays.sort(sortedSamples);
        // rank = ceil(p × (n − 1)). For 5 samples, p = 0.5 gives index 2, the middle value. p =
        // 0.95 gives ceil(3.8) = 4, the largest value.
        final int rank = (int)Math.ceil(percentile * (sortedSamples.length - 1));
        return sortedSamples[rank];
    }
}
