/*
 * Serial queue that posts tasks to an Android Handler bound to a given Looper, so every task runs
 * on that Looper's thread in posting order. Callables are wrapped in FutureHandlerTask so callers
 * get a Future. Equality, hash and name come from the Looper. destroy is refused.
 */
package com.eltalix.yanxishe.dispatchqueue.queue;

import android.os.Handler;
import android.os.Looper;

import com.eltalix.yanxishe.dispatchqueue.AbstractQueue;
import com.eltalix.yanxishe.dispatchqueue.QueueType;
import com.eltalix.yanxishe.dispatchqueue.queue.handler.FutureHandlerTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class LooperQueue extends AbstractQueue {

    @NotNull
    private final Handler handler;

    public LooperQueue(@NotNull Looper looper) {
        super(QueueType.SERIAL);
        handler = new Handler(looper);
    }

    @NotNull
    public Handler getHandler() {
        return handler;
    }

    @Override
    protected <T> Future<T> asyncRun(@NotNull Callable<T> block) {
        // The FutureHandlerTask is posted as a Runnable and also returned, so the caller can wait
        // on or cancel the same object.
        FutureTask<T> r = new FutureHandlerTask<>(block, handler);
        handler.post(r);
        return r;
    }

    @Override
    protected void asyncRun(@NotNull Runnable block) {
        handler.post(block);
    }

    @Override
    protected <T> Future<T> asyncRun(@NotNull Callable<T> block, long delay, TimeUnit unit) {
        FutureTask<T> r = new FutureHandlerTask<>(block, handler);
        // The delay is converted to whole milliseconds for postDelayed, so smaller units are
        // truncated; for example 1500 microseconds becomes 1 ms.
        handler.postDelayed(r, unit.toMillis(delay));
        return r;
    }

    @Override
    public String getName() {
        // Uses the Looper's toString so different loopers give different names.
        return String.format("LooperQueue:%s", handler.getLooper());
    }

    @Override
    public void destroy(long timeout, TimeUnit unit) {
        // The Looper is supplied by the caller and not owned by this queue, so it cannot be shut
        // down here.
        throw new RuntimeException(getClass().getSimpleName() + " not support destroy");
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int hashCode() {
        // Falls back to identity hashing only when the handler reports no Looper, matching the
        // null case in equals.
        return handler.getLooper() != null ? handler.getLooper().hashCode() : super.hashCode();
    }

    /**
     * Two LooperQueues posting to the same Looper are equal even if they hold different Handler
     * objects.
     */
    @Override
    public boolean equals(Object o) {
        boolean same = true;
        if (this != o) {
            if (o != null && o instanceof LooperQueue) {
                LooperQueue that = (LooperQueue) o;
                if (handler.getLooper() != null ? !handler.getLooper().equals(that.handler.getLooper()) :
                        that.handler.getLooper() != null) {
                    same = false;
                }
            } else {
                same = false;
            }
        }
        return same;
    }
}
