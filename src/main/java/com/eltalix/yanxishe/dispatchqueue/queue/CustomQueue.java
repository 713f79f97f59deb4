/*
 * Queue backed by its own ExecutorService, with threads named after the queue. Tasks submitted
 * through AbstractQueue reach the executor through the two asyncRun overloads. destroy marks the
 * queue DESTROYED and shuts its executor down.
 */
package com.eltalix.yanxishe.dispatchqueue.queue;

import com.eltalix.yanxishe.dispatchqueue.AbstractQueue;
import com.eltalix.yanxishe.dispatchqueue.QueueState;
import com.eltalix.yanxishe.dispatchqueue.QueueType;
import com.eltalix.yanxishe.dispatchqueue.util.QueueThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class CustomQueue extends AbstractQueue {

    private final String name;

    private final ExecutorService threadPoolExecutor;

    /**
     * Defaults to 10 and can be changed at any time through setPriority.
     */
    protected int priority = 10;

    /**
     * Pool size decides the type. For example, poolSize 0 or 1 gives SERIAL on a single thread,
     * because 0 is clamped to 1, and poolSize 4 gives CONCURRENT on four fixed threads.
     */
    public CustomQueue(@NotNull final String name, final int poolSize) {
        super(poolSize <= 1 ? QueueType.SERIAL : QueueType.CONCURRENT);
        int size = poolSize < 1 ? 1 : poolSize;
        this.name = name;
        threadPoolExecutor = Executors.newFixedThreadPool(size, new QueueThreadFactory(this.name));
    }

    public CustomQueue(@NotNull final String name, @NotNull final QueueType queueType) {
        super(queueType);
        this.name = name;
        if (QueueType.SERIAL.equals(queueType)) {
            // SERIAL gets one thread, so tasks run one after another in submission order. Any
            // other type gets a cached pool that creates threads on demand.
            threadPoolExecutor = Executors.newSingleThreadExecutor(new QueueThreadFactory(this.name));
        } else {
            threadPoolExecutor = Executors.newCachedThreadPool(new QueueThreadFactory(this.name));
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    protected <T> Future<T> asyncRun(@NotNull Callable<T> block) {
        return threadPoolExecutor.submit(block);
    }

    @Override
    protected void asyncRun(@NotNull Runnable block) {
        threadPoolExecutor.execute(block);
    }

    @Override
    public void destroy(long timeout, @NotNull TimeUnit unit) {
        queueState.set(QueueState.DESTROYED);
        // shutdown rejects new tasks but lets tasks already submitted finish.
        threadPoolExecutor.shutdown();
        // A timeout of zero or less returns at once without waiting for running tasks.
        if (timeout > 0) {
            try {
                threadPoolExecutor.awaitTermination(timeout, unit);
            } catch (InterruptedException e) {
            }
        }
    }
}
