/*
 * Singleton concurrent queue for IO work, backed by a fixed-size pool fed from an unbounded queue.
 * AbstractQueue submissions reach the pool through the two asyncRun overloads. destroy marks the
 * queue DESTROYED and shuts the pool down.
 */
package com.eltalix.yanxishe.dispatchqueue.queue;

import com.eltalix.yanxishe.dispatchqueue.AbstractQueue;
import com.eltalix.yanxishe.dispatchqueue.Queue;
import com.eltalix.yanxishe.dispatchqueue.QueueState;
import com.eltalix.yanxishe.dispatchqueue.QueueType;
import com.eltalix.yanxishe.dispatchqueue.util.QueueThreadFactory;
import com.eltalix.yanxishe.modules.chat.dispatchqueue.util.SystemPropertyUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class IOQueue extends AbstractQueue {

    /**
     * Pool size, read from dispatch.max.io.queue.processor.number with a default of 40. Core and
     * maximum are equal and the queue is unbounded, so at most this many threads exist and extra
     * tasks wait in line.
     */
    private final int MAX_GLOBAL_QUEUE_PROCESSOR_NUMBER =
            SystemPropertyUtil.getIntProperty("dispatch.max.io.queue.processor.number", 40);

    /**
     * Core threads are allowed to time out, so no threads stay alive once idle. Idle threads exit after 10 s.
     */
    private final ExecutorService threadPoolExecutor = new ThreadPoolExecutor(MAX_GLOBAL_QUEUE_PROCESSOR_NUMBER, MAX_GLOBAL_QUEUE_PROCESSOR_NUMBER,
            10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new QueueThreadFactory("Dispatch_IO"));

    {
        ((ThreadPoolExecutor) threadPoolExecutor).allowCoreThreadTimeOut(true);
    }

    /**
     * Private so the only instance is the one in InstanceHolder.
     */
    private IOQueue() {
        super(QueueType.CONCURRENT);
    }

    public static Queue instance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String getName() {
        return "Dispatch_IO_Queue";
    }

    @Override
    public int getPriority() {
        return 10;
    }

    /**
     * Unlike the global queues this one can be shut down. It is a singleton, so later tasks are
     * refused process-wide.
     */
    @Override
    public void destroy(long timeout, TimeUnit unit) {
        queueState.set(QueueState.DESTROYED);
        threadPoolExecutor.shutdown();
        // A timeout of zero or less skips waiting; on interrupt the thread's interrupt flag is
        // restored.
        if (timeout > 0) {
            try {
                threadPoolExecutor.awaitTermination(timeout, unit);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    protected <T> Future<T> asyncRun(@NotNull Callable<T> block) {
        return threadPoolExecutor.submit(block);
    }

    @Override
    protected void asyncRun(@NotNull Runnable block) {
        threadPoolExecutor.execute(block);
    }

    /**
     * The holder class is loaded only on the first instance() call, which gives lazy and
     * thread-safe creation without locking.
     */
    private static class InstanceHolder {
        private static IOQueue INSTANCE = new IOQueue();
    }
}
