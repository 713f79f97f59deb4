/*
 * Extends FutureTask so that cancelling it also withdraws it from an Android Handler: after a
 * successful cancel, removeCallbacks is called with this instance, which clears any pending posts
 * of it on that Handler.
 */
package com.eltalix.yanxishe.dispatchqueue.queue.handler;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 可取消的任务，取消成功时从 Handler 中移除自身回调
 */
public class FutureHandlerTask<V> extends FutureTask<V> {

    /**
     * May be null, in which case cancel only changes the FutureTask state.
     */
    private final Handler handler;

    public FutureHandlerTask(Callable<V> callable, Handler handler) {
        super(callable);
        this.handler = handler;
    }

    public FutureHandlerTask(Runnable runnable, V result, Handler handler) {
        super(runnable, result);
        this.handler = handler;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean successfully = super.cancel(mayInterruptIfRunning);
        // Removal happens only when super.cancel returned true, that is, when the task had not
        // already completed or been cancelled.
        if (successfully && handler != null) {
            handler.removeCallbacks(this);
        }
        return successfully;
    }
}
