/*
 * Base for task queues that run submitted Runnables at the queue's own thread priority. post wraps
 * each task so that, while it runs, CURRENT_QUEUE on the running thread points at the owning queue
 * and the thread priority comes from getPriority. Any Throwable from the task goes to the
 * registered error handler. Subclasses decide only how enqueue executes the wrapped task.
 */
package dispatch;

import android.os.Process;

import com.eltalix.yanxishe.modules.chat.dispatchqueue.QueueState;
import com.eltalix.yanxishe.modules.chat.dispatchqueue.QueueType;

import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

import app.errors.ErrorHandlerRegistry;

public abstract class AbstractDispatchQueue implements DispatchQueue {
    /**
     * Holds a value per thread and is set only while a wrapped task runs. It is removed in
     * finally, so a reused thread does not keep a stale queue.
     */
    protected static final ThreadLocal<DispatchQueue> CURRENT_QUEUE = new ThreadLocal<>();

    /** Queue state. */
    protected AtomicReference<QueueState> state = new AtomicReference<>(QueueState.NORMAL);

    private final QueueType queueType;

    protected AbstractDispatchQueue(@NotNull QueueType queueType) {
        this.queueType = queueType;
    }

    /** Return the current priority of the dispatch queue. */
    public abstract int getPriority();

    @Override
    public DispatchQueue post(@NotNull Runnable runnable) {
        // Wrapping happens on every post, so each task carries this queue as its owner.
        enqueue(wrapTask(runnable, this));
        return this;
    }

    /** Submit a task into the dispatch queue. */
    protected abstract void enqueue(@NotNull Runnable runnable);

    private Runnable wrapTask(final Runnable task, final DispatchQueue owner) {
        return new Runnable() {
            @Override
            public void run() {
                CURRENT_QUEUE.set(owner);
                try {
                    int priority = getPriority();
                    // Values above 19 are skipped. Process.setThreadPriority takes Linux nice
                    // values from -20 to 19, where a lower value means higher priority. The
                    // priority is not restored after the task, so the thread keeps it for later
                    // work.
                    if (priority <= 19) {
                        Process.setThreadPriority(priority);
                    }
                } catch (Throwable ignore) {
                    // Ignore
                }
                try {
                    task.run();
                } catch (Throwable ex) {
                    try {
                        // If the handler returns normally, the task's error goes no further; an
                        // exception from the handler itself is rethrown unchecked.
                        ErrorHandlerRegistry.getInstance().getErrorHandler().handle(ex);
                    } catch (Exception handlerError) {
                        if (handlerError instanceof RuntimeException) {
                            throw (RuntimeException) handlerError;
                        }
                        throw new RuntimeException(handlerError);
                    }
                } finally {
                    CURRENT_QUEUE.remove();
                }
            }
        };
    }
}
