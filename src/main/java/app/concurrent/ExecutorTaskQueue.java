/*
 * Runs each dispatched Runnable on an ExecutorService and reports acceptance as a boolean instead
 * of throwing. isSaturated lets callers check whether a ThreadPoolExecutor has no idle threads
 * left for queued work. doStop calls the superclass first, then shutdownNow.
 */
package app.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A {@link TaskQueue} backed by a {@link ExecutorService}.
 * </p>
 * All {@link Runnable}s added to this queue will be run in the {@link ExecutorService} it is
 * constructed with.
 */
public class ExecutorTaskQueue extends lifecycle.LifeCycleBase implements TaskQueue {

    private static final logging.ClassLogger logger = logging.Loggers.forClass(ExecutorTaskQueue.class);

    private final ExecutorService executor;

    public ExecutorTaskQueue() {
        // Default pool has a fixed 256 threads and an unbounded queue, so extra tasks wait in the
        // queue rather than being rejected while the pool runs.
        this(new ThreadPoolExecutor(256, 256, 60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()));
    }

    /**
     * Constructor.
     *
     * @param executor The executor.
     */
    public ExecutorTaskQueue(final ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public boolean dispatch(Runnable task) {
        try {
            executor.execute(task);
            return true;
        } catch (RejectedExecutionException e) {
            // Rejection, for example after shutdownNow, is logged and reported as false instead of
            // propagating.
            logger.warn(e);
            return false;
        }
    }

    @Override
    public boolean isSaturated() {
        if (executor instanceof ThreadPoolExecutor) {
            final ThreadPoolExecutor ex = (ThreadPoolExecutor) executor;
            // Saturated when the pool is at maximum and queued tasks at least match idle threads;
            // e.g. 256 of 256 threads with 250 active and 6 queued gives 6 >= 6, true.
            // getActiveCount is approximate.
            return ex.getPoolSize() == ex.getMaximumPoolSize() &&
                    ex.getQueue().size() >= ex.getPoolSize() - ex.getActiveCount();
        }
        return false;
    }

    @Override
    protected void doStop() throws Exception {
        super.doStop();
        // shutdownNow interrupts running tasks and drops queued ones.
        executor.shutdownNow();
    }
}
