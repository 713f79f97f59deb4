/*
 * Keeps a running count, sum, max and a fixed-point sum of squared deviations, from which mean,
 * variance and standard deviation are derived on read. Deviations are scaled by 10 before
 * squaring, so variance divides by 100 to undo it.
 */
package stats;

import org.eclipse.jetty.util.Atomics;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 统计分析计算
 */
public class RunningStats {
    protected final AtomicLong max = new AtomicLong();
    protected final AtomicLong sum = new AtomicLong();
    protected final AtomicLong count = new AtomicLong();
    protected final AtomicLong sumSquaredDiff = new AtomicLong();

    /**
     * max
     */
    public long getMax() {
        return max.get();
    }

    /**
     * mean
     */
    public double getMean() {
        // With no values the count is 0, and the double division gives NaN.
        return ((double) sum.get()) / count.get();
    }

    /**
     * stddev
     */
    public double getStdDev() {
        return Math.sqrt(getVariance());
    }

    public long getSum() {
        return sum.get();
    }

    /**
     * variance
     */
    public double getVariance() {
        long s = sumSquaredDiff.get();
        long c = count.get();
        // For fewer than two values the variance is 0.0.
        return (c > 1L) ? s / 100.0 / (c - 1L) : 0.0;
    }

    public void reset() {
        max.set(0L);
        sum.set(0L);
        count.set(0L);
        sumSquaredDiff.set(0L);
    }

    public void add(long value) {
        long c;
        long deviation;

        long s = sum.addAndGet(value);
        c = count.incrementAndGet();

        if (c > 1L) {
            // deviation from the running mean, scaled by 10
            deviation = 10L * value - s * 10L / c;
            sumSquaredDiff.addAndGet(deviation * deviation);
        }

        // max starts at 0, so it stays 0 if only negative values are added.
        Atomics.updateMax(max, value);

    }
}
