/*
 * Base class for queues: it wraps each submitted Runnable or Callable so that, while the task
 * runs, the worker thread records this queue in THREAD_QUEUE, tries to apply getPriority() as the
 * Android thread priority, and sends any thrown error to the plugin throwable handler. Subclasses
 * supply the actual dispatch through the two asyncRun methods. Both sync variants are built on
 * async plus Future.get, so the caller blocks until the task ends. Delayed tasks wait in
 * DelayQueueProcessor and are submitted when their delay expires. The caller gets a FutureDelegate
 * right away, and it forwards first to the timer and then to the real task future.
 */
package com.eltalix.yanxishe.dispatchqueue;

import com.eltalix.yanxishe.dispatchqueue.plugins.QueuePlugins;
import com.eltalix.yanxishe.dispatchqueue.queue.DelayQueueProcessor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractQueue implements Queue {

    /**
     * Set once in the constructor and returned unchanged by getType.
     */
    private final QueueType queueType;

    /**
     * queue状态
     * */
    protected AtomicReference<QueueState> queueState = new AtomicReference<>(QueueState.NORMAL);

    protected AbstractQueue(@NotNull QueueType queueType) {
        this.queueType = queueType;
    }

    @Override
    public QueueType getType() {
        return queueType;
    }

    @Override
    public QueueState getState() {
        return queueState.get();
    }

    @Override
    public Queue async(@NotNull final Runnable block) {
        // The task is wrapped before it reaches the subclass, and the queue itself is returned so
        // that calls can be chained.
        asyncRun(getRunBlock(block, this));
        return this;
    }

    @Override
    public Queue sync(@NotNull final Runnable block) {
        try {
            // Adapts the Runnable to a Callable that returns null and reuses the blocking Callable
            // path. The checked ExecutionException or InterruptedException from get is rethrown as
            // a RuntimeException.
            sync(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    block.run();
                    return null;
                }
            });
            return this;
        } catch (Throwable t) {
            throw new RuntimeException("queue sync run error", t);
        }
    }

    @Override
    public <T> T sync(Callable<T> block) throws ExecutionException, InterruptedException {
        // Blocks the calling thread until the wrapped task completes. Errors thrown by the block
        // are caught inside the wrapper and passed to the handler, so get returns null for a
        // failed block unless the handler itself throws.
        Future<T> future = async(block);
        return future.get();
    }

    @Override
    public <T> Future<T> async(Callable<T> block) {
        return asyncRun(getRunBlock(block, this));
    }



    private <T> Callable<T> getRunBlock(final Callable<T> block, final Queue currentQueue) {
        return new Callable<T>() {
            @Override
            public T call() throws Exception {
                T ret = null;
                // Set before the task runs and removed in finally, so DispatchUtil.getCurrentQueue
                // reports this queue only for the duration of the task, even on a pooled thread
                // that is reused.
                THREAD_QUEUE.set(currentQueue);
                try{
                    int priority = getPriority();
                    // Android priorities run from -20 to 19, so a value above 19 means the
                    // thread's priority is left as it is. Any failure while setting it is
                    // swallowed so that the task still runs.
                    if(priority <= 19){
                        android.os.Process.setThreadPriority(priority);
                    }
                }catch (Throwable e){}
                try {
                    // If the block throws, the error goes to the handler and ret stays null.
                    ret = block.call();
                } catch (Throwable t) {
                    QueuePlugins.getInstance().getQueueThrowableHandler().handleThrowable(t);
                }finally {
                    THREAD_QUEUE.remove();
                }
                return ret;
            }
        };
    }

    /**
     * Same wrapping as the Callable version. The difference is that an Exception thrown by the
     * handler escapes: a RuntimeException is rethrown as is, and a checked exception is wrapped in
     * a RuntimeException.
     */
    private Runnable getRunBlock(final Runnable block, final Queue currentQueue) {
        return new Runnable() {
            @Override
            public void run() {

                THREAD_QUEUE.set(currentQueue);

                try{
                    int priority = getPriority();
                    if(priority <= 19){
                        android.os.Process.setThreadPriority(priority);
                    }
                }catch (Throwable e){}

                try {
                    block.run();
                } catch (Throwable t) {
                    try {
                        QueuePlugins.getInstance().getQueueThrowableHandler().handleThrowable(t);
                    } catch (Exception e) {
                        if (e instanceof  RuntimeException) {
                            throw  (RuntimeException)e;
                        } else {
                            throw  new RuntimeException(e);
                        }
                    }
                } finally {
                    THREAD_QUEUE.remove();
                }
            }
        };
    }

    /**
     * 可以延迟执行的异步任务
     *
     * 任务先在DelayQueueProcessor中等待延迟，到时后再异步提交执行
     * */
    @Override
    public <T> Future<T> async(Callable<T> block, long delay, TimeUnit unit) {
        // The block is wrapped here, once, so the inner asyncRun(block) call at fire time submits
        // the already wrapped Callable and does not wrap it again.
        return asyncRun(getRunBlock(block, this), delay, unit);
    }

    protected <T> Future<T> asyncRun(@NotNull final Callable<T> block, long delay, TimeUnit unit) {
        // Created before scheduling so that the timer callback can hand the real task future to
        // the same object that the caller already holds.
        final FutureDelegate<T> delegate = new FutureDelegate<>();
        ScheduledFuture<Future<T>> schedule = DelayQueueProcessor.getInstance().schedule(new Callable<Future<T>>() {
            @Override
            public Future<T> call() throws Exception {
                // Runs on the delay processor once the delay has expired. It submits the task to
                // this queue and swaps the delegate over from the timer to the task future.
                Future<T> tFuture = asyncRun(block);
                delegate.setDelegate(tFuture);
                return tFuture;
            }
        }, delay, unit);
        // Stored only if the callback has not yet set the task future, which can happen with a
        // very short delay. The later timer is then ignored, so the delegate never falls back from
        // the task to the timer.
        delegate.setScheduleDelegate(schedule);
        return delegate;
    }

    @Override
    public abstract int getPriority();

    /**
     * 异步执行runnable
     * */
    protected abstract void asyncRun(@NotNull Runnable run);

    /**
     * 异步执行callable
     * */
    protected abstract <T> Future<T> asyncRun(@NotNull Callable<T> run);

    /**
     * Forwards to whichever future is current. Setting the task future clears the timer, and the
     * timer is stored only while no task future is set, so at most one is set.
     */
    private static class FutureDelegate<T> implements Future<T>{

        /**
         * The future of the submitted task; null until the delay expires.
         */
        private Future<T> delegate;
        /**
         * The delay timer, whose result is the task future. It is cleared once the task future is
         * known.
         */
        private ScheduledFuture<Future<T>> scheduleDelegate;

        public  void setDelegate(Future<T> delegate) {
            synchronized (this) {
                this.delegate = delegate;
                this.scheduleDelegate = null;
            }
        }

        public void setScheduleDelegate(ScheduledFuture<Future<T>> scheduleDelegate) {
            synchronized (this) {
                if (this.delegate == null) {
                    this.scheduleDelegate = scheduleDelegate;
                }
            }
        }

        @Nullable
        private Future getCurrentFuture() {
            synchronized(this) {
                if (delegate != null) {
                    return delegate;
                } else if (scheduleDelegate != null) {
                    return scheduleDelegate;
                } else {
                    return null;
                }
            }
        }

        /**
         * Reads both fields under a single lock so that get works on one consistent snapshot even
         * if the timer fires concurrently.
         */
        @NotNull
        private FutureContainer<T> getCurrentFutureContainer() {

            synchronized (this) {
                FutureContainer<T> container = new FutureContainer<>();
                if (delegate != null) {
                    container.delegate = delegate;
                } else if (scheduleDelegate != null) {
                    container.scheduleDelegate = scheduleDelegate;
                }
                return container;
            }
        }

        /**
         * A snapshot holder in which at most one field is non-null.
         */
        private  static  class FutureContainer<T> {
            private Future<T> delegate;
            private ScheduledFuture<Future<T>> scheduleDelegate;

        }


        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            Future currentFuture = getCurrentFuture();
            // Before the delay expires this cancels the timer, so the task is never submitted.
            // Afterwards it cancels the task future. When neither future is set, the call reports
            // success.
            return currentFuture == null || currentFuture.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            Future currentFuture = getCurrentFuture();
            // Reports true when neither future is set.
            return currentFuture == null || currentFuture.isCancelled();
        }

        @Override
        public boolean isDone() {
            Future currentFuture = getCurrentFuture();
            // Reports false when neither future is set, and before the delay expires it reflects
            // only the timer.
            return currentFuture != null && currentFuture.isDone();
        }

        @Override
        public T get() throws InterruptedException, ExecutionException {

            FutureContainer<T> currentFutureContainer = getCurrentFutureContainer();
            Future<T> cDelegate = currentFutureContainer.delegate;
            ScheduledFuture<Future<T>> cScheduleDelegate = currentFutureContainer.scheduleDelegate;
            // With a task future, this waits on it. With only a timer, it first waits for the
            // timer to yield the task future and then waits on that future. If neither is set, the
            // result is null.
            return cDelegate != null ? cDelegate.get() : cScheduleDelegate != null ? cScheduleDelegate.get().get() : null;
        }

        @Override
        public T get(long timeout, @NotNull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {

            T result = null;
            FutureContainer<T> currentFutureContainer = getCurrentFutureContainer();
            Future<T> cDelegate = currentFutureContainer.delegate;
            ScheduledFuture<Future<T>> cScheduleDelegate = currentFutureContainer.scheduleDelegate;

            if (cDelegate != null) {
                result =  cDelegate.get(timeout, unit);
            } else if (cScheduleDelegate != null) {
                // The timeout is shared between the two waits. For example, with a 500 ms timeout
                // where the timer wait takes 320 ms, the task gets the remaining 180 ms.
                long start = System.currentTimeMillis();
                Future<T> tFuture = cScheduleDelegate.get(timeout, unit);
                long usedTime = System.currentTimeMillis() - start;
                long totalTime = unit.toMillis(timeout);
                long remainTime = totalTime  - usedTime;
                // If the timer wait used up the whole budget, the task future is polled with a
                // zero timeout. It returns only if the task is already done and otherwise throws
                // TimeoutException.
                result = remainTime > 0 ? tFuture.get(remainTime, TimeUnit.MILLISECONDS) : tFuture.get(0,TimeUnit.NANOSECONDS);
            }
            return result;
        }
    }

    /**
     * Shared by all queues, holding the queue of the task running on the current thread. It is
     * read by DispatchUtil.getCurrentQueue.
     */
    protected static final ThreadLocal<Queue> THREAD_QUEUE = new ThreadLocal<>();
}
