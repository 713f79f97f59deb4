/*
 * Lazily created singleton whose daemon schedule thread moves tasks from four unbounded priority
 * backlogs into a thread pool. enqueue adds a task to a backlog, sets hasPendingWork and signals
 * the condition under the lock. run takes from the high backlog first, then default, then low. It
 * moves a background task only when those three are empty and no other background task is in
 * flight. With nothing ready, the thread waits up to 5 seconds, and hasPendingWork keeps a signal
 * sent before the wait from being lost.
 */
package com.eltalix.yanxishe.modules.chat.dispatchqueue.queue;

import com.eltalix.yanxishe.modules.chat.dispatchqueue.util.QueueThreadFactory;
import com.eltalix.yanxishe.modules.chat.dispatchqueue.util.SystemPropertyUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jetbrains.annotations.NotNull;

public class GlobalQueueProcessor implements Runnable {
    private static GlobalQueueProcessor instance;
    /**
     * Maximum pool size comes from a system property and defaults to 40.
     */
    private final int maxThreads = SystemPropertyUtil.getIntProperty("dispatch.max.global.queue.processor.number", 40);
    /**
     * Core size is 1, and extra threads idle for 10000 microseconds (10 ms) before ending. The
     * fair SynchronousQueue holds no tasks, so each execute needs an idle thread or a new one up
     * to maxThreads; past that, RetryingRejectionHandler blocks the caller.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(
            1,
            maxThreads,
            10000,
            TimeUnit.MICROSECONDS,
            new SynchronousQueue<Runnable>(true),
            new QueueThreadFactory("Global"),
            new RetryingRejectionHandler());
    /**
     * The backlogs are unbounded, so offer fails only when a backlog reaches Integer.MAX_VALUE
     * entries.
     */
    private final BlockingQueue<Runnable> highQueue = new LinkedBlockingQueue<>();
    private final BlockingQueue<Runnable> defaultQueue = new LinkedBlockingQueue<>();
    private final BlockingQueue<Runnable> lowQueue = new LinkedBlockingQueue<>();
    private final BlockingQueue<Runnable> backgroundQueue = new LinkedBlockingQueue<>();
    /**
     * Thread to monitor the queues.
     */
    private final Thread scheduleThread = new Thread(this, "Dispatch_Queue_Global_Schedule_Thread");
    /**
     * Make sure background queue is running in serial mode.
     */
    private final AtomicBoolean dispatching = new AtomicBoolean(false);
    /**
     * Lock used to implement thread notification and awaiting.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Set under the lock by enqueue and by each finished background task, and cleared by
     * awaitWork, which then skips one wait.
     */
    private final AtomicBoolean hasPendingWork = new AtomicBoolean(false);
    /**
     * Once true, enqueue refuses tasks, and the schedule loop ends after every backlog is empty.
     */
    private AtomicBoolean shutdown = new AtomicBoolean(false);
    /**
     * Thread waiting condition.
     */
    private final Condition workAvailable = lock.newCondition();

    /**
     * The schedule thread starts as soon as the singleton is built; as a daemon it does not keep
     * the process alive.
     */
    private GlobalQueueProcessor() {
        scheduleThread.setDaemon(true);
        scheduleThread.start();
    }

    /**
     * Await work from producer thread.
     *
     * @return true if break from the while loop .
     * @throws InterruptedException if producer threads are interrupted.
     */
    private boolean awaitWork() throws InterruptedException {
        // skip waiting if new work was signalled since the last check
        if (!hasPendingWork.compareAndSet(true, false)) {
            // Shutdown completes only when all four backlogs are drained; it then waits for
            // running pool tasks to finish before returning true so that run exits its loop.
            if (shutdown.get() && highQueue.isEmpty() && defaultQueue.isEmpty() && lowQueue.isEmpty() && backgroundQueue.isEmpty()) {
                executor.shutdown();
                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                return true;
            }
            // wait at most 5 seconds before checking the queues again
            workAvailable.await(5, TimeUnit.SECONDS);
        }
        // false tells run to poll again, either right after a pending signal is consumed or once
        // the wait ends through a signal or the 5-second timeout.
        return false;
    }

    public static GlobalQueueProcessor getInstance() {
        // Creation happens inside a class-wide lock, so concurrent first calls still build only
        // one processor.
        synchronized (GlobalQueueProcessor.class) {
            if (instance == null) {
                instance = new GlobalQueueProcessor();
            }
        }
        return instance;
    }

    /**
     * Used only for background tasks. The finally block clears dispatching even when the task
     * throws, then signals the schedule thread so the next background task goes out right away
     * instead of after the 5-second timeout.
     */
    private void dispatchOnExecutor(final Runnable task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (task != null) {
                        task.run();
                    }
                } finally {
                    dispatching.set(false);
                    try {
                        lock.lock();
                        hasPendingWork.set(true);
                        //wake up the schedule thread.
                        workAvailable.signal();
                    } finally {
                        lock.unlock();
                    }
                }
            }
        });
    }

    /**
     * Enqueue a runnable into the given priority queue.
     *
     * @param runnable task.
     * @param priority queue identifier
     * @return true if successfully enqueued, false otherwise.
     */
    public boolean enqueue(Runnable runnable, @NotNull GlobalQueuePriority priority) {
        // A null task or a call after shutdown returns false and sends no signal.
        if (runnable == null || shutdown.get()) {
            return false;
        }

        boolean offered = false;
        switch (priority) {
            case HIGH:
                offered = highQueue.offer(runnable);
                break;
            case DEFAULT:
                offered = defaultQueue.offer(runnable);
                break;
            case LOW:
                offered = lowQueue.offer(runnable);
                break;
            case BACK_GROUND:
                offered = backgroundQueue.offer(runnable);
                break;
        }
        // Condition.signal requires holding the lock. Setting hasPendingWork as well covers a
        // signal sent while the schedule thread is polling rather than waiting.
        try {
            lock.lock();
            hasPendingWork.set(true);
            //notify consumer to start working.
            workAvailable.signal();
        } finally {
            lock.unlock();
        }
        return offered;
    }

    @Override
    public void run() {
        while (true) {
            // priority tracks which backlog the task came from, so a task the executor refuses
            // goes back to the same backlog; for example, with high empty and default non-empty,
            // it ends as DEFAULT.
            GlobalQueuePriority priority = GlobalQueuePriority.HIGH;
            Runnable poll = highQueue.poll();
            if (poll == null) {
                priority = GlobalQueuePriority.DEFAULT;
                poll = defaultQueue.poll();
            }
            if (poll == null) {
                priority = GlobalQueuePriority.LOW;
                poll = lowQueue.poll();
            }
            if (poll != null) {
                try {
                    // When all threads are busy, the rejection handler blocks this schedule thread
                    // until a worker accepts the task.
                    executor.execute(poll);
                } catch (final Exception e) {
                    //re-queue the task if the executor failed to take it.
                    enqueue(poll, priority);
                }
            } else if (backgroundQueue.peek() != null && dispatching.compareAndSet(false, true)) {
                // Reached only when high, default and low are empty. The compareAndSet lets one
                // background task run at a time; a second one stays queued until
                // dispatchOnExecutor clears the flag.
                dispatchOnExecutor(backgroundQueue.poll());
            } else {
                try {
                    lock.lock();
                    if (awaitWork()) {
                        break;
                    }
                } catch (final InterruptedException e) {
                    // The condition is signalled on interruption, and the loop continues without
                    // exiting.
                    workAvailable.signal();
                } finally {
                    lock.unlock();
                }
            }
        }
    }

    /**
     * When the pool is at maxThreads, put on the SynchronousQueue blocks until a worker takes the
     * task. After shutdown, the task is dropped without an error. Interruption becomes a
     * RejectedExecutionException, which run catches and uses to re-enqueue the task.
     */
    private static class RetryingRejectionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            if (!executor.isShutdown()) {
                try {
                    executor.getQueue().put(runnable);
                } catch (final InterruptedException e) {
                    throw new RejectedExecutionException();
                }
            }
        }
    }
}
