/*
 * Lock-free counter on three AtomicLongs: total is the running sum of deltas, max the highest
 * total seen, and positiveCount the sum of positive deltas only. Each field is atomic, but the
 * three are not updated together, so a reader can see them mid-update.
 */
package stats;

import org.eclipse.jetty.util.Atomics;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A nonblocking counter
 */
public class ConcurrentCounter {
    protected final AtomicLong max = new AtomicLong();
    protected final AtomicLong total = new AtomicLong();
    protected final AtomicLong positiveCount = new AtomicLong();

    public void add(long delta) {
        // For example, add(3) then add(-1) gives total 2, max 3 and positiveCount 3.
        long total = this.total.addAndGet(delta);
        if (delta > 0) {
            positiveCount.addAndGet(delta);
        }
        Atomics.updateMax(max, total);
    }

    public void decrement() {
        add(-1);
    }

    public long getTotal() {
        return total.get();
    }

    public long getMax() {
        return max.get();
    }

    /**
     * @return Returns the positiveCount.
     */
    public long getPositiveCount() {
        return positiveCount.get();
    }

    public void increment() {
        add(1);
    }

    public void reset() {
        resetTo(0);
    }

    /**
     * max is set equal to the new total, while positiveCount goes back to 0.
     */
    public void resetTo(long value) {
        max.set(value);
        total.set(value);
        positiveCount.set(0);
    }
}
