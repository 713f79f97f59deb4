/*
 * Lazily created singleton that runs delayed Runnables and Callables on one shared scheduler
 * thread named Global-Delay. Because all delayed work shares that thread, a long task holds back
 * every task due after it. destroy shuts the scheduler down and clears the instance, so the next
 * getInstance builds a fresh one.
 */
package com.eltalix.yanxishe.dispatchqueue.queue;

import com.eltalix.yanxishe.dispatchqueue.util.QueueThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DelayQueueProcessor {

    private static DelayQueueProcessor ourInstance;

    /**
     * Core size 1, so scheduled tasks run one at a time.
     */
    private final ScheduledThreadPoolExecutor threadPoolExecutor = new ScheduledThreadPoolExecutor(1,
            new QueueThreadFactory("Global-Delay"));

    public static DelayQueueProcessor getInstance() {
        synchronized (DelayQueueProcessor.class) {
            if (ourInstance == null) {
                ourInstance = new DelayQueueProcessor();
            }
        }
        return ourInstance;
    }

    public ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return threadPoolExecutor.schedule(runnable, delay, unit);
    }

    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return threadPoolExecutor.schedule(callable, delay, unit);
    }

    public void destroy() {
        synchronized (DelayQueueProcessor.class) {
            threadPoolExecutor.shutdown();
            // Cleared under the same class lock used by getInstance, so a later call creates a new
            // processor rather than returning the shut-down one.
            ourInstance = null;
        }
    }
}
