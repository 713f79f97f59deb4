/*
 * Dispatches tasks from four unbounded priority lanes into a shared thread pool. execute appends
 * to a lane and signals a daemon dispatcher thread, which runs the loop in run. Each pass takes
 * the first task found in HIGH, then DEFAULT, then LOW, and hands it to the pool. When those three
 * lanes are empty it starts one background task, provided no other is running. With nothing to do,
 * the dispatcher waits on the condition until a signal or five seconds pass. destroy sets
 * shutdown; the loop exits once all lanes are empty and the pool has terminated.
 */
package com.eltalix.yanxishe.dispatchqueue.queue;

import com.eltalix.yanxishe.dispatchqueue.util.QueueThreadFactory;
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

    private static GlobalQueueProcessor ourInstance;

    /**
     * Maximum pool threads, read from the system property
     * dispatch.max.global.queue.processor.number with a default of 40.
     */
    private final int MAX_GLOBAL_QUEUE_PROCESSOR_NUMBER =
            SystemPropertyUtil.getIntProperty("dispatch.max.global.queue.processor.number", 40);

    /**
     * Core size 1 and a fair SynchronousQueue, so each task is handed straight to a thread and
     * threads grow up to the maximum. Threads beyond the core exit after 10000 microseconds (10
     * ms) idle. When all threads are busy, the rejection handler applies.
     */
    private final ExecutorService threadPoolExecutor = new ThreadPoolExecutor(1, MAX_GLOBAL_QUEUE_PROCESSOR_NUMBER,
            10000, TimeUnit.MICROSECONDS, new SynchronousQueue<Runnable>(true), new QueueThreadFactory("Global"),
            new GlobalQueueRejectedExecutionHandler());

    private final BlockingQueue<Runnable> highPriority = new LinkedBlockingQueue<>();

    private final BlockingQueue<Runnable> defaultPriority = new LinkedBlockingQueue<>();

    private final BlockingQueue<Runnable> lowPriority = new LinkedBlockingQueue<>();

    private final BlockingQueue<Runnable> backgroundPriority = new LinkedBlockingQueue<>();

    private final Thread scheduleThread = new Thread(this, "Dispatch_Queue_Global_Schedule_Thread");

    /**
     * True while a background task is running; this limits the BACK_GROUND lane to one task at a
     * time.
     */
    private final AtomicBoolean backgroundRunning = new AtomicBoolean(false);

    private final Lock queueLock = new ReentrantLock();

    /**
     * Records a wakeup so that one sent while the dispatcher is busy is not lost.
     * blockingOrShutdown consumes it before deciding to wait.
     */
    private final AtomicBoolean signaled = new AtomicBoolean(false);

    private AtomicBoolean shutdown = new AtomicBoolean(false);

    private final Condition condition = queueLock.newCondition();

    private GlobalQueueProcessor() {
        scheduleThread.setDaemon(true);
        scheduleThread.start();
    }

    public static GlobalQueueProcessor getInstance() {
        synchronized (GlobalQueueProcessor.class) {
            if (ourInstance == null) {
                ourInstance = new GlobalQueueProcessor();
            }
        }
        return ourInstance;
    }

    public boolean execute(Runnable runnable, @NotNull GlobalQueuePriority queuePriority) {
        boolean added = false;
        // After shutdown, or for a null task, nothing is queued and false is returned.
        if (runnable != null && !shutdown.get()) {
            switch (queuePriority) {
                case HIGH:
                    added = highPriority.offer(runnable);
                    break;
                case DEFAULT:
                    added = defaultPriority.offer(runnable);
                    break;
                case LOW:
                    added = lowPriority.offer(runnable);
                    break;
                case BACK_GROUND:
                    added = backgroundPriority.offer(runnable);
                    break;
            }
            try {
                queueLock.lock();
                // The flag is set under queueLock. If the dispatcher is not yet waiting, its next
                // blockingOrShutdown sees true and loops again instead of sleeping.
                signaled.set(true);
                condition.signal();
            } finally {
                queueLock.unlock();
            }
        }
        return added;
    }

    @Override
    public void run() {
        while (true) {
            // Strict priority order: a DEFAULT task is taken only when HIGH is empty at that
            // moment, and a LOW task only when both HIGH and DEFAULT are empty.
            Runnable runnable = highPriority.poll();
            GlobalQueuePriority queuePriority = GlobalQueuePriority.HIGH;
            if (runnable == null) {
                runnable = defaultPriority.poll();
                queuePriority = GlobalQueuePriority.DEFAULT;
            }
            if (runnable == null) {
                runnable = lowPriority.poll();
                queuePriority = GlobalQueuePriority.LOW;
            }
            if (runnable != null) {
                try {
                    threadPoolExecutor.execute(runnable);
                } catch (Exception e) {
                    // If the pool throws, for example a RejectedExecutionException from the
                    // handler, the task is put back at the tail of its own lane.
                    execute(runnable, queuePriority);
                }
                continue;
            }

            // peek comes first so the flag is only claimed when there is work. The compareAndSet
            // lets a new background task start only after runBackgroundThread's finally has
            // cleared the flag.
            if (backgroundPriority.peek() != null && backgroundRunning.compareAndSet(false, true)) {
                runBackgroundThread(backgroundPriority.poll());
                continue;
            }
            try {
                queueLock.lock();
                if (blockingOrShutdown()) {
                    return;
                }
            } catch (InterruptedException e) {
                condition.signal();
            } finally {
                queueLock.unlock();
            }
        }
    }

    /**
     * Called with queueLock held. Returns true only when no signal is pending, shutdown is set and
     * all four lanes are empty. Otherwise it waits at most five seconds and returns false so the
     * loop polls again.
     */
    private boolean blockingOrShutdown() throws InterruptedException {
        if (!signaled.compareAndSet(true, false)) {
            if (shutdown.get() && highPriority.isEmpty() && defaultPriority.isEmpty() && lowPriority.isEmpty() &&
                    backgroundPriority.isEmpty()) {
                threadPoolExecutor.shutdown();
                // queueLock is released while waiting for termination so a running background task
                // can take it in its finally and finish. It is taken again so the caller's unlock
                // stays balanced.
                queueLock.unlock();
                try {
                    threadPoolExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                } finally {
                    queueLock.lock();
                }
                return true;
            } else {
                condition.await(5, TimeUnit.SECONDS);
            }
        }
        return false;
    }

    private void runBackgroundThread(final Runnable runnable) {
        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (runnable != null) {
                        runnable.run();
                    }
                } finally {
                    // Cleared before signalling, so when the dispatcher wakes it can start the
                    // next background task.
                    backgroundRunning.set(false);
                    try {
                        queueLock.lock();
                        signaled.set(true);
                        condition.signal();
                    } finally {
                        queueLock.unlock();
                    }
                }
            }
        });
    }

    public void destroy() {
        synchronized (GlobalQueueProcessor.class) {
            // Queued tasks are still drained, because the loop exits only when every lane is
            // empty. Any execute call on this instance after this point is refused.
            shutdown.set(true);
            try {
                queueLock.lock();
                condition.signal();
            } finally {
                queueLock.unlock();
            }
            // The next getInstance builds a new processor with its own dispatcher thread and pool.
            ourInstance = null;
        }
    }

    /**
     * Because the work queue is a SynchronousQueue, put blocks the submitting thread until a pool
     * thread is free to take the task, which slows the dispatcher while the pool is full. If the
     * pool is shut down, the task is dropped.
     */
    private static class GlobalQueueRejectedExecutionHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            if (!e.isShutdown()) {
                try {
                    e.getQueue().put(r);
                } catch (InterruptedException interruptedException) {
                    throw new RejectedExecutionException();
                }
            }
        }
    }
}
