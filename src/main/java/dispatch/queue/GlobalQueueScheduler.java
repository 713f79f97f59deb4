/*
 * A single daemon schedule thread drains four unbounded queues in fixed priority order and hands
 * their tasks to a shared thread pool. HIGH, DEFAULT and LOW tasks are submitted as soon as they
 * are polled, while BACK_GROUND tasks run one at a time: taskRunning marks one as in flight, and
 * its wrapper clears the flag and wakes the scheduler when it finishes. When nothing can be
 * dispatched, the scheduler waits on a condition for up to 5 seconds; enqueue and finished
 * background tasks set hasPendingWork and signal it. Callers reach the one instance through
 * getInstance.
 */
package dispatch.queue;

import com.eltalix.yanxishe.modules.chat.dispatchqueue.queue.GlobalQueuePriority;

import dispatchutil.DispatchConfig;
import dispatchutil.NamedThreadFactory;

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

/**
 *
 * <pre>
 *   1. Dispatch work item 模拟 Dispatch queue, 模拟queue优先级
 *   2. 串行队列
 * </pre>
 */
public class GlobalQueueScheduler implements Runnable{

    private static GlobalQueueScheduler instance;

    /**
     * Must stay declared before globalExecutor, because field initializers run in order and a
     * maximum pool size of 0 would make the ThreadPoolExecutor constructor throw. With a
     * SynchronousQueue, each execute either hands the task to an idle thread or starts a new one
     * up to maxThreads; beyond that, BlockingRejectHandler makes the caller wait.
     */
    private final int maxThreads = DispatchConfig.getInt("dispatch.max.global.queue.processor.number", 40);

    /**
     *  线程池，拒绝时阻塞放入队列
     */
    private final ExecutorService globalExecutor = new ThreadPoolExecutor(1, maxThreads, 10000L, TimeUnit.MICROSECONDS,
            new SynchronousQueue<>(true), new NamedThreadFactory("Global"), new BlockingRejectHandler());

    private final BlockingQueue<Runnable> highQueue = new LinkedBlockingQueue<>();

    private final BlockingQueue<Runnable> defaultQueue = new LinkedBlockingQueue<>();

    private final BlockingQueue<Runnable> lowQueue = new LinkedBlockingQueue<>();

    private final BlockingQueue<Runnable> backgroundQueue = new LinkedBlockingQueue<>();

    /**
     * Started in the constructor, whose body runs after every field initializer, so run() sees the
     * queues, lock and pool already built.
     */
    private final Thread scheduleThread = new Thread(this, "Dispatch_Queue_Global_Schedule_Thread");

    // 串行队列的任务是否正在运行
    private final AtomicBoolean taskRunning = new AtomicBoolean(false);
    // 锁
    private final Lock lock = new ReentrantLock();
    // 是否有待处理的任务
    private final AtomicBoolean hasPendingWork = new AtomicBoolean(false);
    // 是否正在关闭thread
    private AtomicBoolean shuttingDown = new AtomicBoolean(false);

    private final Condition workAvailable = lock.newCondition();

    private GlobalQueueScheduler() {
        scheduleThread.setDaemon(true);
        scheduleThread.start();
    }

    /**
     * @return true 表示thread收到了shutDown通知
     * @throws InterruptedException
     */
    private boolean waitForWork() throws InterruptedException {
        // Called with the lock held. Consuming the flag first keeps a signal sent while the
        // scheduler was busy from being lost: an enqueue during the last poll leaves the flag set,
        // so this returns at once and the loop rescans.
        if (!hasPendingWork.compareAndSet(true, false)) {
            // The pool is shut down and awaited only when shutting down with every queue empty,
            // and the true result ends run().
            if (shuttingDown.get() && highQueue.isEmpty() && defaultQueue.isEmpty() && lowQueue.isEmpty() && backgroundQueue.isEmpty()) {
                globalExecutor.shutdown();
                globalExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                return true;
            }
            // 5秒轮训一次
            workAvailable.await(5, TimeUnit.SECONDS);
        }
        return false;
    }

    public static GlobalQueueScheduler getInstance() {
        synchronized (GlobalQueueScheduler.class) {
            if (instance == null) {
                instance = new GlobalQueueScheduler();
            }
        }
        return instance;
    }

    /**
     * 单线程执行任务
     * @param task 任务
     */
    private void runSerialTask(Runnable task) {
        globalExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (task != null) {
                        task.run();
                    }
                } finally {
                    // The flag is cleared before signalling, so when the scheduler wakes, its
                    // compareAndSet can start the next background task.
                    taskRunning.set(false);

                    // 唤醒schedule线程
                    try {
                        lock.lock();
                        hasPendingWork.set(true);
                        workAvailable.signal();
                    } finally {
                        lock.unlock();
                    }
                }
            }
        });
    }

    /**
     * 入队列
     * @param action 任务
     */
    public boolean enqueue(Runnable action, @NotNull GlobalQueuePriority priority) {
        boolean isEnqueueSuccess = false;
        // A null action or a shutdown in progress returns false without queuing or signalling;
        // otherwise offer on these unbounded queues succeeds.
        if (action != null && !shuttingDown.get()) {
            switch (priority) {
                case HIGH: isEnqueueSuccess = highQueue.offer(action); break;
                case DEFAULT: isEnqueueSuccess = defaultQueue.offer(action);break;
                case LOW: isEnqueueSuccess = lowQueue.offer(action); break;
                case BACK_GROUND: isEnqueueSuccess = backgroundQueue.offer(action); break;
            }
            try {
                lock.lock();
                hasPendingWork.set(true);
                workAvailable.signal();
            } finally {
                lock.unlock();
            }

        }
        return isEnqueueSuccess;
    }

    @Override
    public void run() {
        Runnable task;
        while (true) {
            GlobalQueuePriority priority = GlobalQueuePriority.HIGH;

            // 从队列中取出任务 trun直接主要队列，然后优先级递减取任务
            task =  highQueue.poll();
            if (task == null) {
                priority = GlobalQueuePriority.DEFAULT;
                task =  defaultQueue.poll();
            }
            if (task == null) {
                priority = GlobalQueuePriority.LOW;
                task =  lowQueue.poll();
            }

            if (task == null) {
                // 没有任务在主要队列可以被处理了
                // 此时就执行背后的串行任务（后台队列）
                if (backgroundQueue.peek() != null) {
                    if (taskRunning.compareAndSet(false, true)) {
                        runSerialTask(backgroundQueue.poll());
                        continue;
                    }
                }

                // 背后的串行队列也没有任务可以被处理/串行任务正在执行 则释放资源
                // 侦听新的任务
                try {
                    lock.lock();
                    if (waitForWork()) {
                        return;
                    }
                } catch (InterruptedException e) {
                    // Signalling is legal here because the lock is held until finally runs; after
                    // an interrupt, the loop simply rescans.
                    workAvailable.signal();
                    continue;
                } finally {
                    lock.unlock();
                }

            } else {
                // 执行主要队列里的任务
                try {
                    // A failing submit puts the task back at the tail of its own queue, so the
                    // scheduler keeps going.
                    globalExecutor.execute(task);
                } catch (Exception e) {
                    // 执行任务失败，入队列放回队列中,并不阻塞Schedule队列
                    enqueue(task, priority);
                }
            }
        }
    }

    private static class BlockingRejectHandler implements RejectedExecutionHandler{

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // A shut-down executor drops the task silently; otherwise put on the SynchronousQueue
            // waits until a pool thread takes it, which holds up the schedule thread.
            if (!executor.isShutdown()) {
                try {
                    executor.getQueue().put(r);
                } catch (InterruptedException e) {
                    throw new RejectedExecutionException();
                }
            }
        }
    }
}
