/*
 * Queue view onto one of four shared priority lanes. Every task goes to the GlobalQueueProcessor
 * singleton tagged with this queue's GlobalQueuePriority. The queue owns no threads, so destroy is
 * refused. Equality and hash depend only on the lane.
 */
package com.eltalix.yanxishe.dispatchqueue.queue;

import com.eltalix.yanxishe.dispatchqueue.AbstractQueue;
import com.eltalix.yanxishe.dispatchqueue.QueueType;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class GlobalQueue extends AbstractQueue {

    private final GlobalQueuePriority globalQueuePriority;

    public GlobalQueue(@NotNull GlobalQueuePriority globalQueuePriority) {
        // BACK_GROUND is SERIAL because the processor runs at most one background task at a time;
        // the other lanes are CONCURRENT.
        super(globalQueuePriority == GlobalQueuePriority.BACK_GROUND ? QueueType.SERIAL : QueueType.CONCURRENT);
        this.globalQueuePriority = globalQueuePriority;
    }

    @Override
    public String getName() {
        return globalQueuePriority.name();
    }

    @Override
    public int getPriority() {
        int priority;
        // Maps each lane to a fixed number: HIGH -2, DEFAULT 0, LOW 10, BACK_GROUND 19. All four
        // constants are listed, so the default branch is reached only if a constant is added.
        switch (globalQueuePriority) {
            case HIGH:
                priority = -2;
                break;
            case DEFAULT:
                priority = 0;
                break;
            case LOW:
                priority = 10;
                break;
            case BACK_GROUND:
                priority = 19;
                break;
            default:
                priority = Integer.MAX_VALUE;
                break;
        }
        return priority;
    }

    @Override
    protected <T> Future<T> asyncRun(@NotNull Callable<T> block) {
        // The processor accepts only Runnables, so the Callable is wrapped in a FutureTask that is
        // both the queued task and the caller's Future.
        FutureTask<T> runnable = new FutureTask<>(block);
        GlobalQueueProcessor.getInstance().execute(runnable, globalQueuePriority);
        return runnable;
    }

    @Override
    protected void asyncRun(@NotNull Runnable block) {
        GlobalQueueProcessor.getInstance().execute(block, globalQueuePriority);
    }

    @Override
    public void destroy(long timeout, @NotNull TimeUnit unit) {
        // The lanes and the processor are shared by every GlobalQueue, so one instance cannot shut
        // them down.
        throw new RuntimeException("GlobalQueue not support destroy");
    }

    /**
     * Two GlobalQueue instances for the same lane are equal, and likewise share a hash code.
     */
    @Override
    public boolean equals(Object o) {
        boolean same = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                same = false;
            } else {
                GlobalQueue that = (GlobalQueue) o;
                if (globalQueuePriority != that.globalQueuePriority) {
                    same = false;
                }
            }
        }
        return same;
    }

    @Override
    public int hashCode() {
        return globalQueuePriority != null ? globalQueuePriority.hashCode() : 0;
    }
}
