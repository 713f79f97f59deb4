/*
 * Wraps each submitted task before passing it to a subclass's execute. While the wrapped task
 * runs, it records its queue in a per-thread slot and sets the thread's Android priority from
 * getPriority. Any failure goes to the throwable handler held by QueuePlugins. async does the
 * wrapping and returns the queue itself so calls can be chained. Subclasses supply only the
 * executor hand-off and the priority value.
 */
package com.eltalix.yanxishe.modules.chat.dispatchqueue;

import com.eltalix.yanxishe.modules.chat.dispatchqueue.plugins.QueuePlugins;

import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

/**
 * Base queue that implements priority and error handling.
 */
public abstract class AbstractQueue implements Queue {
    /**
     * Static ThreadLocal, so each worker thread sees only the queue whose task it is running at
     * that moment; it is cleared after every task.
     */
    protected static final ThreadLocal<Queue> currentQueue = new ThreadLocal<>();
    private final QueueType queueType;
    protected AtomicReference<QueueState> state = new AtomicReference<>(QueueState.NORMAL);

    protected AbstractQueue(@NotNull QueueType queueType) {
        this.queueType = queueType;
    }

    private Runnable wrapTask(final Runnable task, final Queue queue) {
        return new Runnable() {
            @Override
            public void run() {
                AbstractQueue.currentQueue.set(queue);
                try {
                    try {
                        int priority = getPriority();
                        // Android thread priorities range from -20 to 19, so larger values are
                        // skipped; for example, GlobalQueue's fallback of Integer.MAX_VALUE leaves
                        // the thread priority unchanged.
                        if (priority <= 19) {
                            android.os.Process.setThreadPriority(priority);
                        }
                    } catch (Throwable e) {
                    }
                    task.run();
                } catch (final Throwable e) {
                    try {
                        try {
                            QueuePlugins.getInstance().getThrowableHandler().handle(e);
                        } catch (final Exception exception) {
                            // Runnable.run cannot throw checked exceptions, so a checked exception
                            // from the handler is wrapped in a RuntimeException. The default
                            // handler always rethrows, so by default a failing task's error leaves
                            // run.
                            throw (exception instanceof RuntimeException)
                                    ? (RuntimeException) exception
                                    : new RuntimeException(exception);
                        }
                    } finally {
                        AbstractQueue.currentQueue.remove();
                    }
                }
                AbstractQueue.currentQueue.remove();
            }
        };
    }

    @Override
    public Queue async(@NotNull Runnable runnable) {
        execute(wrapTask(runnable, this));
        return this;
    }

    protected abstract void execute(@NotNull Runnable runnable);

    public abstract int getPriority();
}
